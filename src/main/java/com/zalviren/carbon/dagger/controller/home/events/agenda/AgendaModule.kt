/*
 * Supplies the agenda network service lazily, as a Single that only creates the Retrofit proxy
 * when something subscribes.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda

import com.zalviren.carbon.provider.network.service.AgendaService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit

@Module
class AgendaModule {

    /**
     * Retrofit comes from an enclosing graph; every subscription calls create again.
     */
    @Provides
    fun agendaService(retrofit: Retrofit): Single<AgendaService> = Single.fromCallable { retrofit.create(AgendaService::class.java) }
}
