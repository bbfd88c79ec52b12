/*
 * Null-safe emptiness test for any collection: null and empty both give false.
 */
package com.drarerex.frame.provider.utils;

import java.util.Collection;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
