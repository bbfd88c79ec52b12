/*
 * A single Retrofit call that loads a player's StreamItem from a path built from the caller code
 * and item id, with recording sent as a true or false query parameter.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.base.StreamItem;
import com.zalviren.carbon.model.response.CarbonObjectDocument;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The players' streams, by who opened the player and the item's id.
 */
public interface StreamService {

    @GET("streams/{caller}/{itemId}")
    Observable<CarbonObjectDocument<StreamItem>> getStreamItem(@Path("caller") int caller, @Path("itemId") long itemId,
                                                               @Query("recording") boolean recording);
}
