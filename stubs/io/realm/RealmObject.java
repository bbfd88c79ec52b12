// Stand-in for Realm's Java SDK (io.realm), which has no JVM build: see Realm.java.
package io.realm;

/**
 * Empty here, unlike Realm's RealmObject, which offers isValid and deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
