/*
 * Checks text against Android's EMAIL_ADDRESS pattern as a whole match, with null counting as
 * invalid.
 */
package com.drarerex.frame.provider.utils;

import android.util.Patterns;

public final class EmailChecker {

    private EmailChecker() {
    }

    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
