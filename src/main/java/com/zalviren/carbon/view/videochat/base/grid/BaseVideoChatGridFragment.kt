/*
 * Joins a meeting with the configuration its owner set, and shows the local user as a row in a
 * vertical list. The owner is the parent fragment, which is told about connection, participant,
 * video and microphone changes. The toggle methods drive the session's local video, camera and
 * mute. The session is created in onViewCreated and stopped in onDestroyView, so the toggles work
 * only between those two calls.
 */
package com.zalviren.carbon.view.videochat.base.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.model.base.VideoChatGridOwner
import com.zalviren.carbon.model.entity.VideoChatParticipant

/**
 * A video chat's participants grid: joins the meeting, shows a tile for each participant and works
 * the camera and microphone, reporting to the fragment holding it.
 */
open class BaseVideoChatGridFragment<OWNER : VideoChatGridOwner> : Fragment(), AudioVideoObserver {

    /**
     * Must be set before the fragment is attached; onViewCreated removes the fragment when it is
     * unset.
     */
    lateinit var configuration: MeetingSessionConfiguration
    /**
     * Created in onViewCreated; calling a toggle before that throws because the field is lateinit.
     */
    lateinit var meetingSession: DefaultMeetingSession
    private val participants = ArrayList<VideoChatParticipant>()
    /**
     * Starts false, so the first toggleVideo call turns local video on.
     */
    private var videoStarted = false
    private lateinit var grid: LinearLayout

    @Suppress("UNCHECKED_CAST")
    private val owner: OWNER
        get() = parentFragment as OWNER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }.also { grid = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restored after recreation, without a meeting: the owner configures again and adds a new grid
        if (!::configuration.isInitialized) {
            parentFragmentManager.beginTransaction().remove(this).commit()
            return
        }
        meetingSession = DefaultMeetingSession(configuration)
        // The observer is added before start so that no early callback is missed.
        meetingSession.audioVideo.addAudioVideoObserver(this)
        meetingSession.audioVideo.start()
    }

    override fun onDestroyView() {
        // Skipped for an instance removed in onViewCreated, which never created a session.
        if (::meetingSession.isInitialized) meetingSession.audioVideo.stop()
        super.onDestroyView()
    }

    /**
     * Connected: the user joins the grid with the microphone on.
     */
    override fun onAudioSessionStarted(reconnecting: Boolean) {
        // On a reconnect the local user is not added a second time; only the connected and
        // microphone reports are repeated.
        if (!reconnecting) {
            val user = configuration.externalUserId
            participants.add(VideoChatParticipant(user))
            grid.addView(TextView(requireContext()).apply { text = user })
            owner.onParticipantListUpdated()
        }
        owner.onSessionConnected()
        owner.onMicrophoneEnabled()
    }

    fun toggleVideo() {
        // Flipped first, so calls alternate: the first call starts local video, the second stops
        // it.
        videoStarted = !videoStarted
        if (videoStarted) {
            meetingSession.audioVideo.startLocalVideo()
            owner.onVideoStarted()
        } else {
            meetingSession.audioVideo.stopLocalVideo()
            owner.onVideoStopped()
        }
    }

    fun switchCamera() = meetingSession.audioVideo.switchCamera()

    fun toggleMicrophone() {
        // A true result from mute reports the microphone as off. Otherwise unmute is tried and
        // reported on success, and nothing is reported when both calls return false.
        if (meetingSession.audioVideo.realtimeLocalMute()) {
            owner.onMicrophoneDisabled()
        } else if (meetingSession.audioVideo.realtimeLocalUnmute()) {
            owner.onMicrophoneEnabled()
        }
    }

    /**
     * Returns the live list rather than a copy, so later joins show through it.
     */
    fun getParticipants(): List<VideoChatParticipant> = participants
}
