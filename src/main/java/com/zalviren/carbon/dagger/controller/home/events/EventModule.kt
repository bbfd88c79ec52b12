/*
 * Binds the live-stream toolbar presenter interface to its implementation for the event graph,
 * using a URI opener and a telemetry listener that an enclosing graph must supply.
 */
package com.zalviren.carbon.dagger.controller.home.events

import com.drarerex.frame.provider.manager.OpenUriProvider
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarPresenter
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class EventModule {

    /**
     * Has no scope annotation, so each injection creates a new presenter instance.
     */
    @Provides
    fun liveStreamDetailToolbarPresenter(openUriProvider: OpenUriProvider, telemetry: CarbonTelemetryListener): LiveStreamDetailToolbarPresenter =
        LiveStreamDetailToolbarPresenterImpl(openUriProvider, telemetry)
}
