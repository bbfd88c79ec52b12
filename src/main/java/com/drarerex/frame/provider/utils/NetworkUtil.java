/*
 * Asks ConnectivityManager, reached through FrameApp.getInstance(), whether the active network is
 * connected.
 */
package com.drarerex.frame.provider.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarerex.frame.core.FrameApp;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) FrameApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network; reading it needs the ACCESS_NETWORK_STATE
        // permission.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Connected means a link exists, not that any server can be reached.
        return info != null && info.isConnected();
    }
}
