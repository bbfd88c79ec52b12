/*
 * Retrofit declarations for the user's chats: opening or finding a conversation, loading it and a
 * window of its messages, sending and deleting messages, answering meeting requests, marking a
 * conversation active, and fetching video chat meeting data. Bodies are plain maps serialized as
 * JSON. The interface-wide JvmSuppressWildcards stops Kotlin from writing Map<String, ? extends
 * Object> into the Java signatures, a wildcard type Retrofit rejects in parameters. Conversation
 * and message ids are strings, unlike the numeric ids used by the other services.
 */
package com.zalviren.carbon.provider.network.service

import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.model.response.CarbonObjectDocument
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Conversations, their messages and video chats, for the signed-in user.
 */
@JvmSuppressWildcards
interface ChatService {

    /** Finds or starts the one-to-one conversation with {"userId": n}. */
    @POST("conversations")
    fun postConversation(@Body body: Map<String, Any?>): Observable<CarbonObjectDocument<Conversation>>

    @GET("conversations/{id}")
    fun getConversation(@Path("id") id: String): Observable<CarbonObjectDocument<Conversation>>

    /** Newest first: those created before [before] and not before [since]. */
    @GET("conversations/{id}/messages")
    fun getMessages(@Path("id") id: String, @Query("before") before: Long, @Query("since") since: Long,
                    @Query("limit") limit: Int): Observable<CarbonObjectDocument<List<Message>>>

    /**
     * The body's keys are whatever the caller puts in the map; the reply is parsed as the created
     * Message.
     */
    @POST("conversations/{id}/messages")
    fun postMessage(@Path("id") id: String, @Body body: Map<String, Any?>): Observable<CarbonObjectDocument<Message>>

    /** Answers a meeting request with {"accept": b}; gives the answer's message. */
    @POST("conversations/{id}/messages/{messageId}/response")
    fun postMeetingResponse(@Path("id") id: String, @Path("messageId") messageId: String,
                            @Body body: Map<String, Any?>): Observable<CarbonObjectDocument<Message>>

    /**
     * Addressed by conversation and message id; the reply document carries untyped data, so
     * callers only learn success or an error.
     */
    @DELETE("conversations/{id}/messages/{messageId}")
    fun deleteMessage(@Path("id") id: String, @Path("messageId") messageId: String): Observable<CarbonObjectDocument<Any>>

    /**
     * Sent as a PUT with a map body; its reply is likewise an untyped document.
     */
    @PUT("conversations/{id}/active")
    fun putActive(@Path("id") id: String, @Body body: Map<String, Any?>): Observable<CarbonObjectDocument<Any>>

    /** The meeting and attendee that join the user to a video chat. */
    @GET("videochats/{id}/meeting")
    fun getMeeting(@Path("id") id: String): Observable<CarbonObjectDocument<Map<String, String>>>
}
