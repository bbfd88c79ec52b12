/*
 * Dagger module that builds new chat presenters on every injection, both fed the Single that
 * creates the chat Retrofit service.
 */
package com.zalviren.carbon.dagger.controller.home.chat

import android.content.Context
import com.zalviren.carbon.provider.network.service.ChatService
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenter
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenterImpl
import com.zalviren.carbon.view.videochat.VideoChatPresenter
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single

@Module
class ChatModule {

    /**
     * The Context comes from AppModule, so it is the one AppModule was built with.
     */
    @Provides
    fun messageListToolbarPresenter(service: Single<ChatService>, context: Context): MessageListToolbarPresenter =
        MessageListToolbarPresenterImpl(service, context)

    @Provides
    fun videoChatPresenter(service: Single<ChatService>): VideoChatPresenter = VideoChatPresenter(service)
}
