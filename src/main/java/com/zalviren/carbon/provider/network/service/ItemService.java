/*
 * Retrofit declarations for an event item addressed by event, group and item ids: bookmarking,
 * rating, deleting and noting it. Each Observable sends its request when subscribed. The bookmark
 * and note calls reply with the item's exchange document, and the rating call with its rating
 * exchange document.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeRateJsonApi;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.response.CarbonObjectDocument;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The user's actions on an event item.
 */
public interface ItemService {

    /**
     * The request object's fields become the JSON body; the reply is parsed as
     * ItemExchangeJsonApi, the same type postNote returns.
     */
    @POST("events/{eventId}/groups/{groupId}/items/{itemId}/bookmark")
    Observable<CarbonObjectDocument<ItemExchangeJsonApi>> postBookmark(@Path("eventId") long eventId, @Path("groupId") long groupId,
                                                                       @Path("itemId") long itemId, @Body BaseBookmarkRequest request);

    @POST("events/{eventId}/groups/{groupId}/items/{itemId}/rating")
    Observable<CarbonObjectDocument<ItemExchangeRateJsonApi>> postRating(@Path("eventId") long eventId, @Path("groupId") long groupId,
                                                                         @Path("itemId") long itemId, @Body BaseRateRequest request);

    /**
     * Returns the raw ResponseBody, so the caller gets no parsed item back, only success or an
     * error.
     */
    @DELETE("events/{eventId}/groups/{groupId}/items/{itemId}")
    Observable<ResponseBody> deleteItem(@Path("eventId") long eventId, @Path("groupId") long groupId, @Path("itemId") long itemId);

    @POST("events/{eventId}/groups/{groupId}/items/{itemId}/note")
    Observable<CarbonObjectDocument<ItemExchangeJsonApi>> postNote(@Path("eventId") long eventId, @Path("groupId") long groupId,
                                                                   @Path("itemId") long itemId, @Body BaseNoteRequest request);
}
