/*
 * Callback contract the grid calls into, so implementers can react to camera, microphone,
 * participant and connection changes.
 */
package com.zalviren.carbon.model.base

/**
 * What a video chat's participants grid reports to the screen holding it.
 */
interface VideoChatGridOwner {
    fun onVideoStarted()
    fun onVideoStopped()
    fun onMicrophoneDisabled()
    fun onMicrophoneEnabled()
    fun onParticipantListUpdated()
    fun onSessionConnected()
}
