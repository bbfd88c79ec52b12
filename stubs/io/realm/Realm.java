// Stand-in for Realm's Java SDK (io.realm), which has no JVM build. An in-memory object store
// shared by every handle from getDefaultInstance(): objects are kept by class and by their "id"
// field, copied in on write and copied out by copyFromRealm, as Realm does.
package io.realm;

import com.google.gson.Gson;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Realm implements Closeable {

    private static final Map<Class<?>, Map<Object, Object>> STORE = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Needs no Realm.init call first, which Realm requires.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    private static Map<Object, Object> table(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, key -> new LinkedHashMap<>());
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field '" + fieldName + "' in " + object.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    /**
     * Changes made before an exception stay stored; Realm cancels the transaction and discards
     * them.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    /**
     * Stores a copy under the object's id, replacing the stored one, and returns the stored object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // Returns a plain copy that is not tracked, whereas Realm returns a managed object bound
        // to this instance.
        E stored = copy(object);
        synchronized (STORE) {
            table(object.getClass()).put(fieldValue(object, "id"), stored);
        }
        return stored;
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(object);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            List<?> stored = new ArrayList<>(table(clazz).values());
            return new RealmQuery<>((List<E>) stored);
        }
    }

    @Override
    public void close() {
    }
}
