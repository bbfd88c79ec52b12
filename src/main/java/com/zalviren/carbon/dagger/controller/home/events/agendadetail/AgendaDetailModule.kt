/*
 * Builds the session toolbar presenter from the deferred agenda service; that
 * Single<AgendaService> is not provided here but inherited from AgendaModule in the parent agenda
 * graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail

import com.zalviren.carbon.provider.network.service.AgendaService
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenterImpl
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single

@Module
class AgendaDetailModule {

    @Provides
    fun agendaDetailToolbarPresenter(service: Single<AgendaService>): AgendaDetailToolbarPresenter =
        AgendaDetailToolbarPresenterImpl(service)
}
