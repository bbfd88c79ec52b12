/*
 * Stores the signed-in user as Gson JSON under one key of a private preferences file, and turns it
 * back into a User on every read.
 */
package com.zalviren.carbon.provider.manager.session

import android.content.Context
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.User

/**
 * Keeps the signed-in user in the app's preferences.
 */
object SessionManager {

    private const val PREFERENCES = "session"
    private const val KEY_USER = "user"

    private fun preferences() = CarbonApp.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The signed-in user; an empty one (id 0, no email) while nobody is signed in.
     */
    @JvmStatic
    fun getCurrentUser(): User = preferences().getString(KEY_USER, null)
        ?.let { CarbonApp.getInstance().gson.fromJson(it, User::class.java) } ?: User()

    @JvmStatic
    fun setCurrentUser(user: User?) {
        // Passing null stores null, which SharedPreferences treats as removing the key, so the
        // next read returns a new User. apply writes to disk in the background.
        preferences().edit().putString(KEY_USER, user?.let { CarbonApp.getInstance().gson.toJson(it) }).apply()
    }
}
