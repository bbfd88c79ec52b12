// Stand-in for Realm's Java SDK (io.realm), which has no JVM build: see Realm.java.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query over the stored objects of one class: field conditions by reflection.
 */
public class RealmQuery<E> {

    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = new ArrayList<>(candidates);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        // Filters a copied list at once; Realm runs query conditions on find.
        candidates.removeIf(candidate -> !Objects.equals(Realm.fieldValue(candidate, fieldName), value));
        return this;
    }

    public E findFirst() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }
}
