/*
 * Static helpers over Realm for objects keyed by an id field: a lookup that returns a detached
 * copy, a synchronous upsert in its own transaction, and an Rx wrapper that waits for a
 * subscription before doing that upsert.
 */
package com.zalviren.carbon.provider.manager.realm;

import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmModel;

/**
 * Reads and writes Realm models by id.
 */
public final class RealmInteractorImpl {

    private RealmInteractorImpl() {
    }

    /**
     * An unmanaged copy of the object with that id, or null.
     */
    public static <T extends RealmModel> T findById(Realm realm, Class<T> clazz, long id) {
        T found = realm.where(clazz).equalTo("id", id).findFirst();
        return found != null ? realm.copyFromRealm(found) : null;
    }

    /**
     * Opens and closes its own default Realm on the calling thread; copyToRealmOrUpdate overwrites
     * any stored object with the same primary key.
     */
    public static <T extends RealmModel> void save(T object) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction -> transaction.copyToRealmOrUpdate(object));
        }
    }

    /**
     * Saves on subscription and emits the object.
     */
    public static <T extends RealmModel> Single<T> saveAndReturn(T object) {
        return Single.fromCallable(() -> {
            save(object);
            return object;
        });
    }
}
