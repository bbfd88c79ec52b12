/*
 * Retrofit declarations for sessions: fetching one, joining it with an optional reminder, posting
 * a note, having the session's link emailed, and listing its attendees. Each call returns an
 * Observable that sends the request when subscribed. Most wrap the result in a
 * CarbonObjectDocument, while the email call returns the raw ResponseBody. Paths carry the agenda,
 * component and session ids as given.
 */
package com.zalviren.carbon.provider.network.service

import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.entity.SessionExchange
import com.zalviren.carbon.model.request.BaseNoteRequest
import com.zalviren.carbon.model.response.CarbonObjectDocument
import com.zalviren.carbon.model.response.JoinSessionResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * An agenda's sessions and the user's actions on them.
 */
interface AgendaService {

    /**
     * Needs only the session id, unlike the calls nested under an agenda and component.
     */
    @GET("sessions/{sessionId}")
    fun getSession(@Path("sessionId") sessionId: Long): Observable<CarbonObjectDocument<Session>>

    /** [body]: "reminder", minutes before the start, or null for none. */
    @POST("agendas/{agendaId}/sessions/{sessionId}/join")
    fun joinSession(@Path("agendaId") agendaId: Long, @Path("sessionId") sessionId: Long,
                    @Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<CarbonObjectDocument<JoinSessionResponse>>

    /**
     * The BaseNoteRequest is serialized as the body; the reply is parsed as a SessionExchange.
     */
    @POST("agendas/{agendaId}/components/{componentId}/sessions/{sessionId}/note")
    fun postNote(@Path("agendaId") agendaId: Long, @Path("componentId") componentId: Long, @Path("sessionId") sessionId: Long,
                 @Body request: BaseNoteRequest): Observable<CarbonObjectDocument<SessionExchange>>

    /** [body]: "email", where the session's link is sent. */
    @POST("agendas/{agendaId}/components/{componentId}/sessions/{sessionId}/watch-on-desktop")
    fun sendWatchOnDesktopEmail(@Path("agendaId") agendaId: Long, @Path("componentId") componentId: Long,
                                @Path("sessionId") sessionId: Long, @Body body: Map<String, String>): Observable<ResponseBody>

    /**
     * The attendee list arrives as one document, with no paging parameters.
     */
    @GET("agendas/{agendaId}/components/{componentId}/sessions/{sessionId}/attendees")
    fun getAttendees(@Path("agendaId") agendaId: Long, @Path("componentId") componentId: Long,
                     @Path("sessionId") sessionId: Long): Observable<CarbonObjectDocument<List<Attendee>>>
}
