/*
 * Dagger module that holds one AmazonPlayerInteractor per module instance. It hands that
 * interactor out directly, as the language list's source, and to each player presenter.
 */
package com.zalviren.carbon.dagger.controller.home.amazonplayer

import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor
import com.zalviren.carbon.provider.network.service.StreamService
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenter
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenterImpl
import com.zalviren.carbon.view.amazon.settings.language.PlayerLanguageListFragment
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single

/**
 * One live player's graph: the player and its language list share this module's interactor.
 */
@Module
class AmazonPlayerModule {
    /**
     * Created with the module rather than by Dagger, so it stays one object for the module's
     * lifetime although no provider is scoped.
     */
    private val interactor = AmazonPlayerInteractor()

    @Provides
    fun interactor(): AmazonPlayerInteractor = interactor

    @Provides
    fun languageSource(): PlayerLanguageListFragment.LanguageSource = interactor

    /**
     * A new presenter per injection, each receiving the same interactor.
     */
    @Provides
    fun presenter(streamService: Single<StreamService>): AmazonPlayerActivityPresenter =
        AmazonPlayerActivityPresenterImpl(streamService, interactor)
}
