/*
 * Dagger subgraph for the chat screens, built over ChatModule: each inject method fills one
 * screen's @Inject members from ChatModule's bindings and from whatever the enclosing graph
 * provides.
 */
package com.zalviren.carbon.dagger.controller.home.chat

import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment
import com.zalviren.carbon.view.videochat.VideoChatFragment
import dagger.Subcomponent

/**
 * The chat's graph: conversations, meetings and video chats inject from it.
 */
@Subcomponent(modules = [ChatModule::class])
interface ChatSubComponent {
    /**
     * Dagger injects the members of the declared parameter type, so a subclass passed here gets
     * only MessageListToolbarFragment's own fields filled.
     */
    fun inject(fragment: MessageListToolbarFragment)
    fun inject(fragment: ConversationDetailFragment)
    fun inject(fragment: RequestMeetingFragment)
    fun inject(fragment: VideoChatFragment)
}
