// Stand-in for Realm's Java SDK (io.realm), which has no JVM build: see Realm.java.
package io.realm;

import java.util.ArrayList;

/**
 * A plain list here; Realm's RealmResults update live with the data.
 */
public class RealmResults<E> extends ArrayList<E> {
}
