/*
 * Keeps one application object reachable statically, owns the dialog manager it builds at startup,
 * and tracks the foreground activity through its own lifecycle callbacks. onCreate sets the static
 * instance first, then builds the dialog manager through an overridable factory, then registers
 * for activity events, so anything reading getInstance during that setup already finds it. The
 * tracked activity is set on create and on resume, and is cleared only when that same activity is
 * destroyed.
 */
package com.drarerex.frame.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.drarerex.frame.provider.manager.DialogManager;

/**
 * Application base of the frame: holds the single instance, the app-wide dialog manager and the
 * activity currently in front, which the dialog manager shows its dialogs on.
 */
public class FrameApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so it is null for code that runs before the application is created.
     */
    private static FrameApp instance;

    private DialogManager dialogManager;

    /**
     * Null until the first activity is created, and null again after the tracked one is destroyed;
     * a pause or a stop leaves it in place.
     */
    private Activity currentActivity;

    public static FrameApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Called once, after the instance is set; a subclass overrides createDialogManager to
        // supply its own manager.
        dialogManager = createDialogManager();
        registerActivityLifecycleCallbacks(this);
    }

    protected DialogManager createDialogManager() {
        return new DialogManager();
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Set again on resume so that returning to an earlier activity, for example after a second
        // one finishes, makes the earlier one current.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compared by identity, so destroying an activity that is no longer current, such as a
        // previous screen after a newer one resumed, keeps the current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
