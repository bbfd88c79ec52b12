/*
 * Builds the post detail presenter from two deferred services: the wall one is inherited from
 * WallListModule in the parent graph, and the chat one comes from further up.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail

import com.zalviren.carbon.provider.network.service.ChatService
import com.zalviren.carbon.provider.network.service.WallService
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenterImpl
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single

@Module
class WallPostDetailModule {

    /**
     * Unscoped, so each injection creates a new presenter.
     */
    @Provides
    fun wallPostDetailPresenter(service: Single<WallService>, chatService: Single<ChatService>): WallPostDetailPresenter =
            WallPostDetailPresenterImpl(service, chatService)
}
