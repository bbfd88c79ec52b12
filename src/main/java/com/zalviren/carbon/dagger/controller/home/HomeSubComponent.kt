/*
 * Home-screen Dagger subcomponent reached through AppComponent.homeComponent. Each plus takes a
 * module instance and returns a child graph that sees that module and everything in AppModule.
 */
package com.zalviren.carbon.dagger.controller.home

import com.zalviren.carbon.dagger.controller.home.alttext.ImageAltTextModule
import com.zalviren.carbon.dagger.controller.home.alttext.ImageAltTextSubComponent
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent
import com.zalviren.carbon.dagger.controller.home.events.EventModule
import com.zalviren.carbon.dagger.controller.home.events.EventSubComponent
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerSubComponent
import com.zalviren.carbon.dagger.controller.home.vodplayer.VodPlayerModule
import com.zalviren.carbon.dagger.controller.home.vodplayer.VodPlayerSubComponent
import dagger.Subcomponent

/**
 * The home screen's graph; each screen opened from home adds its module with `plus`.
 */
@Subcomponent
interface HomeSubComponent {
    fun plus(module: ImageAltTextModule): ImageAltTextSubComponent
    fun plus(module: EventModule): EventSubComponent

    /**
     * The caller builds the module, so passing one module instance to plus twice shares its
     * interactor between both graphs.
     */
    fun plus(module: AmazonPlayerModule): AmazonPlayerSubComponent

    fun plus(module: VodPlayerModule): VodPlayerSubComponent

    fun plus(module: ChatModule): ChatSubComponent
}
