// Stand-in for Firebase Firestore's ListenerRegistration (no JVM build here): a listener that can
// be taken off.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
