// Stand-in for Firebase Realtime Database's reference type (not served for a JVM build); the
// project only names the type.
package com.google.firebase.database;

/**
 * Empty here; Firebase's class has read and write methods.
 */
public class DatabaseReference {
}
