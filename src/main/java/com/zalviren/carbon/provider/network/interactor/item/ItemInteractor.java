/*
 * Declares four per-item operations keyed by event, group and item id: three emit an Item after a
 * bookmark, note or rating change, while removal only completes or fails.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface ItemInteractor {
    Single<Item> bookmarkItem(long eventId, long groupId, long itemId, boolean bookmarkMode);

    Completable removeItem(long eventId, long groupId, long itemId);

    Single<Item> saveItemNote(long eventId, long groupId, long itemId, String body);

    Single<Item> rateItem(long eventId, long groupId, long itemId, RatingDetailItem rating);
}
