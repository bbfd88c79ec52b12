/*
 * Implements the item operations as RxJava chains: each write builds a request body inside
 * fromCallable, subscribes to the injected ItemService Single, sends the call and narrows its
 * stream with singleOrError. Bookmark, note and rating responses become an ItemExchange that is
 * attached to the Item found in the default Realm, which is saved and emitted. Rating then also
 * copies the returned average and count onto that item and saves it again when a rating block is
 * present. Removal discards the response and only completes.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeRateJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseRateJsonApi;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.ItemService;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.realm.Realm;

public class ItemInteractorImpl implements ItemInteractor {

    /**
     * Resolved at runtime, so a subclass reports its own simple name rather than
     * ItemInteractorImpl.
     */
    protected final String logTag = getClass().getSimpleName();

    //region DI

    private final Single<ItemService> serviceSingle;

    /**
     * The service arrives as a Single and is flatMapped inside each operation, so it is subscribed
     * to once per request rather than resolved in the constructor.
     */
    public ItemInteractorImpl(Single<ItemService> serviceSingle) {
        this.serviceSingle = serviceSingle;
    }

    //endregion

    //region Bookmark, removal and rating

    @Override
    public Single<Item> bookmarkItem(long eventId, long groupId, long itemId, boolean bookmarkMode) {
        // fromCallable defers building the body until subscription, and any exception thrown there
        // reaches the subscriber as onError instead of escaping the call.
        return Single
                .fromCallable(() -> buildBookmarkRequest(bookmarkMode))
                .flatMap(bookmarkRequest -> bookmarkItemRemote(eventId, groupId, itemId, bookmarkRequest))
                .flatMap(document -> handleBookmarkExchange(itemId, document));
    }

    private static BaseBookmarkRequest buildBookmarkRequest(boolean bookmarkMode) throws Exception {
        return new BaseBookmarkRequest(bookmarkMode);
    }

    private SingleSource<CarbonObjectDocument<ItemExchangeJsonApi>> bookmarkItemRemote(long eventId, long groupId, long itemId, BaseBookmarkRequest bookmarkRequest) throws Throwable {
        return serviceSingle.flatMap(service -> sendBookmarkRequest(
                eventId, groupId, itemId, bookmarkRequest, service
        ));
    }

    private static SingleSource<CarbonObjectDocument<ItemExchangeJsonApi>> sendBookmarkRequest(
            long eventId, long groupId, long itemId,
            BaseBookmarkRequest bookmarkRequest, ItemService service) throws Throwable {
        // singleOrError makes a stream that ends without an element, or emits more than one, fail
        // rather than complete, so the next step sees exactly one document or an error.
        return service
                .postBookmark(eventId, groupId, itemId, bookmarkRequest)
                .singleOrError();
    }

    private SingleSource<Item> handleBookmarkExchange(long itemId, CarbonObjectDocument<ItemExchangeJsonApi> document) throws Throwable {
        // The exchange may be null without failing; loadItemWithExchange then emits the stored
        // item without writing to it.
        return loadItemWithExchange(itemId, ItemExchange.fromJsonApi(document.get()));
    }

    @Override
    public Completable removeItem(long eventId, long groupId, long itemId) {
        // ignoreElement drops the delete response, so the Completable completes on its one
        // emission and passes along any error, including the one singleOrError raises for an empty
        // stream.
        return serviceSingle.flatMap(service -> deleteItemRemote(eventId, groupId, itemId, service))
                .ignoreElement();
    }

    @Override
    public Single<Item> rateItem(long eventId, long groupId, long itemId, RatingDetailItem ratingDetailItem) {
        return Single
                .fromCallable(() -> buildRateRequest(ratingDetailItem))
                .flatMap(rateRequest -> rateItemRemote(eventId, groupId, itemId, rateRequest))
                .flatMap(document -> applyRatingDocument(itemId, document));
    }

    private SingleSource<Item> applyRatingDocument(long itemId, CarbonObjectDocument<ItemExchangeRateJsonApi> document) throws Throwable {
        // Kept in a local because applyItemRating needs the rating block from the same object
        // after the exchange has been attached and saved.
        ItemExchangeRateJsonApi itemExchangeRateJsonApi = document.get();
        ItemExchange itemExchange = ItemExchange.fromJsonApi(itemExchangeRateJsonApi);
        return loadItemWithExchange(itemId, itemExchange).flatMap(item -> applyItemRating(itemExchangeRateJsonApi, item));
    }

    private static SingleSource<CarbonObjectDocument<ItemExchangeRateJsonApi>> sendRateRequest(long eventId, long groupId, long itemId, BaseRateRequest rateRequest, ItemService service) throws Throwable {
        return service
                .postRating(eventId, groupId, itemId, rateRequest)
                .singleOrError();
    }

    private SingleSource<CarbonObjectDocument<ItemExchangeRateJsonApi>> rateItemRemote(long eventId, long groupId, long itemId, BaseRateRequest rateRequest) throws Throwable {
        return serviceSingle.flatMap(service -> sendRateRequest(eventId, groupId, itemId, rateRequest, service));
    }

    private static SingleSource<Item> applyItemRating(ItemExchangeRateJsonApi itemExchangeRateJsonApi, Item item) throws Throwable {
        BaseRateJsonApi rating = itemExchangeRateJsonApi.getItemRateJsonApi();
        // Without a rating block the item is emitted as loaded, keeping the average and count it
        // already had; with one, both fields are overwritten and the item is saved a second time.
        if (rating != null) {
            item.setAverageRating(rating.getAverageRating());
            item.setRatingCount(rating.getRatingCount());
            return RealmInteractorImpl.saveAndReturn(item);
        }
        return Single.just(item);
    }

    private static BaseRateRequest buildRateRequest(RatingDetailItem ratingDetailItem) throws Exception {
        BaseRateRequest baseRateRequest = new BaseRateRequest();
        // The cast drops any fractional part when getUserRating is floating-point, so 4.7 would be
        // sent as 4.
        baseRateRequest.setRating((int) ratingDetailItem.getUserRating());
        baseRateRequest.setRatingAnonymous(ratingDetailItem.isRateAnonymously());
        // When reviews are disabled the review is sent as null even if text was entered, so only
        // the numeric rating and anonymity flag carry over.
        baseRateRequest.setReview(ratingDetailItem.isReviewEnabled() ? ratingDetailItem.getUserReview() : null);
        return baseRateRequest;
    }

    /**
     * Typed with a wildcard because removeItem ignores the value and only needs completion or
     * error.
     */
    private static SingleSource<?> deleteItemRemote(long eventId, long groupId, long itemId, ItemService service) throws Throwable {
        return service
                .deleteItem(eventId, groupId, itemId)
                .singleOrError();
    }

    //endregion

    //region Note

    @Override
    public Single<Item> saveItemNote(long eventId, long groupId, long itemId, String body) {
        return Single
                .fromCallable(() -> buildNoteRequest(body))
                .flatMap(noteRequest -> saveNote(eventId, groupId, itemId, noteRequest))
                .flatMap(document -> handleNoteExchange(itemId, document));
    }

    private static BaseNoteRequest buildNoteRequest(String body) throws Exception {
        return new BaseNoteRequest(body);
    }

    private SingleSource<CarbonObjectDocument<ItemExchangeJsonApi>> saveNote(long eventId, long groupId, long itemId, BaseNoteRequest noteRequest) throws Throwable {
        return serviceSingle.flatMap(service -> sendNoteRequest(eventId, groupId, itemId, noteRequest, service));
    }

    private static SingleSource<CarbonObjectDocument<ItemExchangeJsonApi>> sendNoteRequest(long eventId, long groupId, long itemId, BaseNoteRequest noteRequest, ItemService service) throws Throwable {
        return service
                .postNote(eventId, groupId, itemId, noteRequest)
                .singleOrError();
    }

    private SingleSource<Item> handleNoteExchange(long itemId, CarbonObjectDocument<ItemExchangeJsonApi> document) throws Throwable {
        return loadItemWithExchange(itemId, ItemExchange.fromJsonApi(document.get()));
    }

    //endregion

    //region Common

    private Single<Item> loadItemWithExchange(long itemId, @Nullable ItemExchange itemExchange) {
        // Single.create runs the lookup on each subscription; an exception thrown inside it, for
        // example from the Realm save, is delivered to the subscriber as onError.
        return Single.create(emitter -> attachExchangeToItem(itemId, itemExchange, emitter));
    }

    // Looks the item up in Realm, stores the exchange on it if given, and emits it; errors after the Realm is closed when missing
    private static void attachExchangeToItem(long itemId, ItemExchange itemExchange, SingleEmitter emitter) throws Throwable {
        boolean found;
        // The default Realm is opened per call and closed by try-with-resources even if findById
        // or save throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            Item item = RealmInteractorImpl.findById(realm, Item.class, itemId);
            found = item != null;

            if (found) {
                // With no exchange the item is emitted as it was found and nothing is written.
                if (itemExchange != null) {
                    item.setItemExchange(itemExchange);
                    RealmInteractorImpl.save(item);
                }
                emitter.onSuccess(item);
            }
        }
        if (!found) {
            // For item 42 the error message reads item is null with id: 42.
            emitter.onError(new NullPointerException("item is null with id: " + itemId));
        }
    }

    //endregion
}
