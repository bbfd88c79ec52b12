/*
 * Dagger module built with a Context that supplies one shared Gson and one shared Retrofit, plus
 * service wrappers created per injection. Each service comes as a Single whose callable runs
 * retrofit.create only when subscribed. Interactors, presenters and telemetry receive those
 * Singles rather than the services themselves.
 */
package com.zalviren.carbon.dagger

import android.content.Context
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.google.gson.Gson
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractorImpl
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.network.service.ChatService
import com.zalviren.carbon.provider.network.service.ItemService
import com.zalviren.carbon.provider.network.service.StreamService
import com.zalviren.carbon.provider.network.service.TelemetryService
import com.zalviren.carbon.provider.manager.session.SessionManager
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    @Provides
    fun context(): Context = context

    /**
     * Singleton, so Retrofit's converter and CarbonApp.getGson use one instance.
     */
    @Provides
    @Singleton
    fun gson(): Gson = Gson()

    /**
     * The server's address is the `api_base_url` setting; a run may point it elsewhere with the
     * system property `carbon.api.url`.
     */
    @Provides
    @Singleton
    fun retrofit(gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("carbon.api.url") ?: context.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor {
            // the server answers for the signed-in user
            it.proceed(it.request().newBuilder().header("X-User-Id", SessionManager.getCurrentUser().getId().toString()).build())
        }.build())
        .build()

    /**
     * Unscoped: each injection gets a new Single, and each subscription to it calls
     * retrofit.create again.
     */
    @Provides
    fun itemService(retrofit: Retrofit): Single<ItemService> = Single.fromCallable { retrofit.create(ItemService::class.java) }

    /**
     * Unscoped, so each injection, and each AppComponent.itemInteractor call, builds a new
     * interactor.
     */
    @Provides
    fun itemInteractor(service: Single<ItemService>): ItemInteractor = ItemInteractorImpl(service)

    @Provides
    fun telemetryService(retrofit: Retrofit): Single<TelemetryService> = Single.fromCallable { retrofit.create(TelemetryService::class.java) }

    /**
     * Singleton, so every user shares one telemetry listener and the Single it was given.
     */
    @Provides
    @Singleton
    fun telemetry(service: Single<TelemetryService>): CarbonTelemetryListener = CarbonTelemetryListener(service)

    /**
     * A new provider per injection, bound to the context this module was built with.
     */
    @Provides
    fun openUriProvider(): OpenUriProvider = OpenUriProvider(context)

    @Provides
    fun streamService(retrofit: Retrofit): Single<StreamService> = Single.fromCallable { retrofit.create(StreamService::class.java) }

    @Provides
    fun chatService(retrofit: Retrofit): Single<ChatService> = Single.fromCallable { retrofit.create(ChatService::class.java) }
}
