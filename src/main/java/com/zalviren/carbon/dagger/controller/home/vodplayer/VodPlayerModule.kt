/*
 * Keeps one interactor per module instance and hands it out under two types, so the player
 * activity, its presenter and the language list all act on that one object when they are injected
 * from a graph built with the same module.
 */
package com.zalviren.carbon.dagger.controller.home.vodplayer

import com.zalviren.carbon.provider.manager.vodplayer.VodPlayerInteractor
import com.zalviren.carbon.provider.network.service.StreamService
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import com.zalviren.carbon.view.vod.VodPlayerActivityPresenter
import com.zalviren.carbon.view.vod.VodPlayerActivityPresenterImpl
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single

/**
 * One on-demand player's graph: the player and its language list share this module's interactor.
 */
@Module
class VodPlayerModule {
    /**
     * Created together with the module rather than per request, so a new VodPlayerModule means a
     * new interactor that shares nothing with the previous player.
     */
    private val interactor = VodPlayerInteractor()

    @Provides
    fun interactor(): VodPlayerInteractor = interactor

    /**
     * Returns the same object typed as LanguageSource, so the language list sees only that
     * interface.
     */
    @Provides
    fun languageSource(): PlayerLanguageListFragment.LanguageSource = interactor

    /**
     * The presenter is new on each request, but it always wraps the shared interactor; the stream
     * service comes from an enclosing graph.
     */
    @Provides
    fun presenter(streamService: Single<StreamService>): VodPlayerActivityPresenter =
        VodPlayerActivityPresenterImpl(streamService, interactor)
}
