package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.dialog.FrameProgressDialog;
import com.drarerex.frame.view.base.BaseView;

/**
 * Shows dialogs, messages and snackbars on the activity in front.
 */
public class DialogManager {

    private static final String TAG = "DialogManager";

    protected Activity getActivity() {
        return FrameApp.getInstance().getCurrentActivity();
    }

    private boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Name of the screen in front, for breadcrumbs.
     */
    public String getCurrentScreen() {
        Activity activity = getActivity();
        return activity != null ? activity.getClass().getSimpleName() : "none";
    }

    public void show(AlertDialogBuilder builder) {
        Activity activity = getActivity();
        if (canShow(activity)) {
            builder.build(activity).show();
        }
    }

    public FrameProgressDialog createProgressDialog(Activity activity) {
        return canShow(activity) ? new FrameProgressDialog(activity) : null;
    }

    public void showMessage(String message) {
        show(new AlertDialogBuilder().setMessageText(message).setPositiveButton(R.string.ok));
    }

    public void showSnackbar(SnackbarBuilder builder) {
        Activity activity = getActivity();
        if (canShow(activity)) {
            builder.build(activity.findViewById(android.R.id.content)).show();
        }
    }

    /**
     * The snackbar's retry: the screen in front retries.
     */
    public void retryAction(String message) {
        Logger.d(TAG, "retryAction() called with: message = [" + message + "]");
        Activity activity = getActivity();
        if (activity instanceof BaseView) {
            ((BaseView) activity).onRetry();
        }
    }

    /**
     * Opens the user's mail app to write to support about the screen in front.
     */
    public void openSupport() {
        Activity activity = getActivity();
        if (!canShow(activity)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getCurrentScreen());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "openSupport: ", e);
        }
    }
}
