/*
 * Shows dialogs, bottom sheets, snackbars and mail intents on whichever activity FrameApp reports
 * as current, looked up afresh on each call rather than held. Every showing method first checks
 * canShow, so a call made with no screen in front, or while that screen finishes, does nothing and
 * reports nothing. Builders passed in are only asked to build against that activity, and
 * retryAction hands a retry to the front screen when it is a BaseView.
 */
package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.dialog.FrameProgressDialog;
import com.drarerex.frame.view.base.BaseView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Shows dialogs, messages and snackbars on the activity in front.
 */
public class DialogManager {

    private static final String TAG = "DialogManager";

    /**
     * Protected: every method below reads its target from here, so overriding it redirects them
     * all.
     */
    protected Activity getActivity() {
        return FrameApp.getInstance().getCurrentActivity();
    }

    /**
     * False when no activity is current or the current one is finishing; the showing methods then
     * return without effect.
     */
    private boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Name of the screen in front, for breadcrumbs.
     */
    public String getCurrentScreen() {
        Activity activity = getActivity();
        // Simple class name only, e.g. "MainActivity" without the package; "none" when no activity
        // is current.
        return activity != null ? activity.getClass().getSimpleName() : "none";
    }

    public void show(AlertDialogBuilder builder) {
        Activity activity = getActivity();
        if (canShow(activity)) {
            builder.build(activity).show();
        }
    }

    /**
     * Shows the entries in a bottom sheet; a tap closes it and runs the entry's listener.
     */
    public void showBottomSheet(List<BottomSheetBuilder.Entry> entries) {
        Activity activity = getActivity();
        if (!canShow(activity)) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (BottomSheetBuilder.Entry entry : entries) {
            TextView item = new TextView(activity);
            item.setText(entry.text);
            // Padding is in raw pixels, not density units, so its physical size varies with screen
            // density.
            item.setPadding(48, 36, 48, 36);
            // A zero textColor keeps the TextView's default; otherwise it is a color resource id
            // resolved against the activity.
            if (entry.textColor != 0) {
                item.setTextColor(ContextCompat.getColor(activity, entry.textColor));
            }
            item.setOnClickListener(v -> {
                // The sheet is asked to close before the entry's listener runs, so a listener that
                // opens another dialog does so after this one is dismissed.
                dialog.dismiss();
                if (entry.listener != null) {
                    entry.listener.onClick(v);
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        dialog.show();
    }

    public FrameProgressDialog createProgressDialog(Activity activity) {
        // Returns null when no dialog can be shown on the given activity, so callers must check
        // before calling show on the result.
        return canShow(activity) ? new FrameProgressDialog(activity) : null;
    }

    public void showMessage(String message) {
        // Goes through show, so with no screen in front the message is dropped.
        show(new AlertDialogBuilder().setMessageText(message).setPositiveButton(R.string.ok));
    }

    public void showSnackbar(SnackbarBuilder builder) {
        Activity activity = getActivity();
        if (canShow(activity)) {
            // The snackbar is built against the activity's content root, android.R.id.content.
            builder.build(activity.findViewById(android.R.id.content)).show();
        }
    }

    /**
     * The snackbar's retry: the screen in front retries.
     */
    public void retryAction(String message) {
        // The message is only logged; the retry itself takes no argument.
        Logger.d(TAG, "retryAction() called with: message = [" + message + "]");
        Activity activity = getActivity();
        // Screens that are not a BaseView ignore the retry.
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
        // The bare mailto: scheme limits the choice to mail apps and leaves the recipient to the
        // user; the subject is the front screen's class name from getCurrentScreen.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getCurrentScreen());
        // With no mail app installed, startActivity throws ActivityNotFoundException, which is
        // only logged; the user sees nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "openSupport: ", e);
        }
    }
}
