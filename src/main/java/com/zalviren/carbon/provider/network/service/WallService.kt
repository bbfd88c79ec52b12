/*
 * Retrofit declarations for an event's wall and its people: loading a post, liking, commenting on,
 * deleting and reporting it, paging its comments, listing who liked it, reading a user's profile,
 * and asking for a connection or a message exchange. Map bodies are serialized as JSON, and the
 * interface-wide JvmSuppressWildcards keeps their Java signatures free of wildcards. Liking and
 * commenting reply with the Post; deleting, reporting and the two requests return only the raw
 * body.
 */
package com.zalviren.carbon.provider.network.service

import com.zalviren.carbon.model.entity.Comment
import com.zalviren.carbon.model.entity.Post
import com.zalviren.carbon.model.entity.Profile
import com.zalviren.carbon.model.response.CarbonObjectDocument
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * An event wall's posts, their likes and comments, and the requests between attendees, for the
 * signed-in user.
 */
@JvmSuppressWildcards
interface WallService {

    @GET("events/{eventId}/posts/{postId}")
    fun getPost(@Path("eventId") eventId: Long, @Path("postId") postId: Long): Observable<CarbonObjectDocument<Post>>

    @POST("events/{eventId}/posts/{postId}/likes")
    fun postLike(@Path("eventId") eventId: Long, @Path("postId") postId: Long, @Body body: Map<String, Any>): Observable<CarbonObjectDocument<Post>>

    @POST("events/{eventId}/posts/{postId}/comments")
    fun postComment(@Path("eventId") eventId: Long, @Path("postId") postId: Long, @Body body: Map<String, Any>): Observable<CarbonObjectDocument<Post>>

    /**
     * componentId, page and size are passed through unchanged as query parameters, so how pages
     * are counted and how large they may be is up to the server.
     */
    @GET("events/{eventId}/posts/{postId}/comments")
    fun getComments(@Path("eventId") eventId: Long, @Path("postId") postId: Long, @Query("componentId") componentId: Long,
                    @Query("page") page: Int, @Query("size") size: Int): Observable<CarbonObjectDocument<List<Comment>>>

    @GET("events/{eventId}/posts/{postId}/likes")
    fun getLikers(@Path("eventId") eventId: Long, @Path("postId") postId: Long, @Query("componentId") componentId: Long): Observable<CarbonObjectDocument<List<Profile>>>

    @DELETE("events/{eventId}/posts/{postId}")
    fun deletePost(@Path("eventId") eventId: Long, @Path("postId") postId: Long): Observable<ResponseBody>

    @POST("events/{eventId}/posts/{postId}/reports")
    fun reportPost(@Path("eventId") eventId: Long, @Path("postId") postId: Long, @Body body: Map<String, Any>): Observable<ResponseBody>

    @GET("users/{userId}/profile")
    fun getProfile(@Path("userId") userId: Long): Observable<CarbonObjectDocument<Profile>>

    /**
     * Only the map body says who is to be connected.
     */
    @POST("connections")
    fun requestConnection(@Body body: Map<String, Any>): Observable<ResponseBody>

    @POST("events/{eventId}/attendees/{attendeeId}/message-requests")
    fun sendMessageRequest(@Path("eventId") eventId: Long, @Path("attendeeId") attendeeId: Long, @Body body: Map<String, Any>): Observable<ResponseBody>
}
