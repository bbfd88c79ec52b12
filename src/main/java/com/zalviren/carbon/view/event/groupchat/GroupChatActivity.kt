/*
 * Opens the group chat panel for the live stream id that the base activity read from the intent.
 */
package com.zalviren.carbon.view.event.groupchat

import androidx.fragment.app.Fragment
import com.zalviren.carbon.view.event.EventPanelActivity

/**
 * A live stream's group chat.
 */
class GroupChatActivity : EventPanelActivity() {

    override fun createPanel(): Fragment = GroupChatToolbarFragment.Builder().setInteractorId(liveStreamId).build()

    /**
     * Only names the activity class; the ids come from the base builder.
     */
    class Builder : EventPanelActivity.Builder<Builder, GroupChatActivity>() {
        override fun getActivityClass(): Class<GroupChatActivity> = GroupChatActivity::class.java
    }
}
