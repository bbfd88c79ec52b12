/*
 * Injection graph for the on-demand player, where the activity and its language list both draw
 * from VodPlayerModule and share its single interactor.
 */
package com.zalviren.carbon.dagger.controller.home.vodplayer

import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import com.zalviren.carbon.view.vod.VodPlayerActivity
import dagger.Subcomponent

@Subcomponent(modules = [VodPlayerModule::class])
interface VodPlayerSubComponent {
    fun inject(activity: VodPlayerActivity)

    fun inject(fragment: PlayerLanguageListFragment)
}
