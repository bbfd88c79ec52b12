/*
 * Builds the chat subcomponent by adding a ChatModule to the home subcomponent; the fragment
 * itself adds nothing to a plain Fragment.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation

import androidx.fragment.app.Fragment
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent
import com.zalviren.carbon.view.home.HomeActivity

/**
 * The user's conversations; the chat screens get their graph from here.
 */
class ConversationListToolbarFragment : Fragment() {

    companion object {
        @JvmStatic
        fun getChatComponent(): ChatSubComponent = HomeActivity.getHomeComponent().plus(ChatModule())
    }
}
