/*
 * Tests the item interactor taken from the app's component against a BackendServer started per
 * test. Each test saves a bare Item to the Realm store, calls the interactor and blocks on the Rx
 * result. It then compares the returned item and the stored copy, checking the server's answer and
 * its write into the store together. Errors are checked through test() observers that wait at most
 * five seconds.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.realm.Realm;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ItemInteractorImplTest {

    private BackendServer backend;
    private ItemInteractor interactor;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps bookmarks and ratings from leaking between tests, and
        // tearDown closes it.
        backend = BackendServer.start();
        System.setProperty("carbon.api.url", backend.baseUrl());
        // The interactor is obtained once the URL property points at this test's server.
        interactor = CarbonApp.getInstance().getAppComponent().itemInteractor();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Saves an item with only its id; the interactor fails for an id that is not stored, as the
     * last test shows.
     */
    private static void storeItem(long id) {
        Item item = new Item();
        item.setId(id);
        RealmInteractorImpl.save(item);
    }

    /**
     * Reads the stored item back through a fresh Realm instance, closed by try-with-resources once
     * it returns.
     */
    private static Item stored(long id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return RealmInteractorImpl.findById(realm, Item.class, id);
        }
    }

    @Test
    public void bookmarkNoteAndRemoveReachTheServerAndTheStore() {
        storeItem(101);
        Item bookmarked = interactor.bookmarkItem(1, 2, 101, true).blockingGet();
        assertTrue(bookmarked.getItemExchange().getBookmarked());
        Item noted = interactor.saveItemNote(1, 2, 101, "bring a laptop").blockingGet();
        assertEquals("bring a laptop", noted.getItemExchange().getNote());
        // The note call's answer still carries the bookmark from the earlier call, so the server
        // kept it.
        assertTrue("the server kept the bookmark", noted.getItemExchange().getBookmarked());
        assertEquals("bring a laptop", stored(101).getItemExchange().getNote());

        interactor.removeItem(1, 2, 101).blockingAwait();
        // Removal only shows in the next answer, which comes back unbookmarked.
        Item afterRemoval = interactor.saveItemNote(1, 2, 101, "again").blockingGet();
        assertFalse(afterRemoval.getItemExchange().getBookmarked());
    }

    @Test
    public void ratingTruncatesAndTakesTheServersAverage() {
        storeItem(102);
        // 4.9 comes back as an average of 4, so the rating is truncated to a whole number.
        Item first = interactor.rateItem(1, 2, 102, new RatingDetailItem(4.9f, false, false, "ignored")).blockingGet();
        assertEquals(4f, first.getAverageRating(), 0.001f);
        Item rated = interactor.rateItem(1, 2, 102, new RatingDetailItem(2f, true, true, "short")).blockingGet();
        assertEquals(2, rated.getItemExchange().getRating());
        assertEquals("short", rated.getItemExchange().getReview());
        // Rating again replaces the first rating rather than adding one. The average is 2, not (4
        // + 2) / 2 = 3, and the count stays 1, in the answer and in the store.
        assertEquals("the user's new rating replaced the first", 2f, rated.getAverageRating(), 0.001f);
        assertEquals(1, rated.getRatingCount());
        assertEquals(1, stored(102).getRatingCount());

        // With both flags false, the review text is not kept and comes back null.
        Item withoutReview = interactor.rateItem(1, 2, 102, new RatingDetailItem(5f, false, false, "not sent")).blockingGet();
        assertNull(withoutReview.getItemExchange().getReview());
    }

    @Test
    public void missingItemAndServerErrorsReachTheSubscriber() {
        // Item 999 was never stored, so the call fails with a message naming the id.
        interactor.saveItemNote(1, 2, 999, "x").test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> "item is null with id: 999".equals(e.getMessage()));

        storeItem(103);
        // A rating of 9 makes the server answer 400, which reaches the subscriber as Retrofit's
        // HttpException.
        interactor.rateItem(1, 2, 103, new RatingDetailItem(9f, false, false, null)).test()
                .awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e instanceof HttpException && ((HttpException) e).code() == 400);
    }
}
