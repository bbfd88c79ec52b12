/*
 * Supplies the wall service as a Single whose Retrofit proxy is only created when something
 * subscribes.
 */
package com.zalviren.carbon.dagger.controller.home.wall

import com.zalviren.carbon.provider.network.service.WallService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit

@Module
class WallListModule {

    @Provides
    fun wallService(retrofit: Retrofit): Single<WallService> = Single.fromCallable { retrofit.create(WallService::class.java) }
}
