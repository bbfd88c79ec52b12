/*
 * Builds the LinkedIn authorization address for the OAuth code flow. initialize must run before
 * each sign-in: it draws a fresh UUID for state and loads the page address and client id from
 * string resources. getAuthorizationUrl then appends response_type=code, the client id, the
 * redirect address and that state as encoded query parameters.
 */
package com.zalviren.carbon.provider.manager.linkedinv2

import android.net.Uri
import com.drarerex.frame.provider.helper.ResourceHelper
import com.zalviren.carbon.R
import java.util.UUID

/**
 * LinkedIn's OAuth 2.0 sign-in: the authorization page's url, asking for a code sent back to
 * [CALLBACK_URL] together with [state], which the redirect must carry unchanged.
 */
object LinkedInAuth2InteractorImpl {

    const val CALLBACK_URL = "https://carbon.example.com/linkedin/callback"

    /** A new random value for each sign-in, made by [initialize]. */
    @JvmStatic
    var state: String = ""
        private set

    private var authUrl: String? = null
    private var clientId: String? = null

    /**
     * Reads the authorization page's address and the app's client id from the settings.
     */
    @JvmStatic
    fun initialize() {
        // A new UUID on every initialize means a redirect from an earlier attempt no longer
        // matches state.
        state = UUID.randomUUID().toString()
        authUrl = ResourceHelper.getString(R.string.linkedin_auth_url)
        clientId = ResourceHelper.getString(R.string.linkedin_client_id)
    }

    /**
     * Call [initialize] first.
     */
    @JvmStatic
    fun getAuthorizationUrl(): String = Uri.parse(authUrl).buildUpon()
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("redirect_uri", CALLBACK_URL)
        .appendQueryParameter("state", state)
        .build().toString()
}
