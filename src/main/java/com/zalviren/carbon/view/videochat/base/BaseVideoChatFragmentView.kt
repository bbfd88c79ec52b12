/*
 * View contract the video chat presenter calls: toggling the chat indicator, reporting a dismissed
 * observer type and handing over the meeting configuration for building the grid.
 */
package com.zalviren.carbon.view.videochat.base

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.drarerex.frame.view.fragment.BaseFragmentView

interface BaseVideoChatFragmentView : BaseFragmentView {

    fun setChatVisible(
        videoChatObserverType: String,
        visible: Boolean
    )

    fun onObserverDismissed(videoChatObserverType: String)

    fun onMeetingSessionConfigured(meetingConfiguration: MeetingSessionConfiguration)

}
