/*
 * Static accessibility helpers for screens, toolbars and images. Screen visibility to
 * accessibility services is switched on a fragment's root view; titles go to the toolbar and the
 * screen's pane title; screen-reader detection reads the system accessibility manager through the
 * application instance; image loading marks the view before handing the load to GlideProvider.
 */
package com.drarerex.frame.provider.helper;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.model.AccessibilityImageUrlHolder;
import com.drarerex.frame.provider.manager.GlideProvider;

/**
 * Accessibility settings of screens and toolbars.
 */
public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /**
     * Makes the fragment's view important for accessibility, or hides it and its children from
     * accessibility services.
     */
    public static void applyAccessibility(Fragment fragment, boolean important) {
        View view = fragment.getView();
        if (view != null) {
            // NO_HIDE_DESCENDANTS hides the whole subtree, for example a screen covered by
            // another; YES makes it reachable again. Nothing happens before the view exists or
            // after it is destroyed.
            view.setImportantForAccessibility(important ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * The toolbar reads its title, and the screen (when it has a view) announces it as its pane
     * title.
     */
    public static void setAccessibilityTitle(Toolbar toolbar, String title, View screen) {
        toolbar.setContentDescription(title);
        if (screen != null) {
            ViewCompat.setAccessibilityPaneTitle(screen, title);
        }
    }

    public static boolean isScreenReaderEnabled() {
        // Reads the service from the application instance, so FrameApp must already have run
        // onCreate.
        AccessibilityManager manager = (AccessibilityManager) FrameApp.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Needs touch exploration as well as enabled, which screen readers turn on; a service that
        // is enabled without touch exploration gives false.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Loads the image into the view; accessibility services read its alt text, or skip it when it
     * is decorative.
     */
    public static void loadImage(Context context, ImageView imageView, AccessibilityImageUrlHolder holder, RequestOptions options) {
        // Set before the load starts, so the description is in place whether or not the image
        // arrives.
        imageView.setContentDescription(holder.isDecorative() ? null : holder.getAltText());
        // A decorative image is marked NO, so accessibility services skip it.
        imageView.setImportantForAccessibility(holder.isDecorative() ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        GlideProvider.loadImage(context, holder.getUrl(), imageView, options);
    }
}
