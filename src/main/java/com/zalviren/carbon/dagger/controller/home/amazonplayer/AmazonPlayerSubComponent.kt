/*
 * Child graph from AmazonPlayerModule that injects the player activity and its language list
 * fragment, which thereby share one interactor.
 */
package com.zalviren.carbon.dagger.controller.home.amazonplayer

import com.zalviren.carbon.view.amazon.AmazonPlayerActivity
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import dagger.Subcomponent

@Subcomponent(modules = [AmazonPlayerModule::class])
interface AmazonPlayerSubComponent {
    fun inject(activity: AmazonPlayerActivity)

    fun inject(fragment: PlayerLanguageListFragment)
}
