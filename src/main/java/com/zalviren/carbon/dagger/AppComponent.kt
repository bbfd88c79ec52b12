/*
 * Singleton-scoped root Dagger graph built from AppModule, exposing the shared Gson, an item
 * interactor and the home subcomponent.
 */
package com.zalviren.carbon.dagger

import com.google.gson.Gson
import com.zalviren.carbon.dagger.controller.home.HomeSubComponent
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun gson(): Gson

    fun itemInteractor(): ItemInteractor

    fun homeComponent(): HomeSubComponent
}
