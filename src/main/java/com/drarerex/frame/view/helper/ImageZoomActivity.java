/*
 * Image viewer started through its Builder, which writes the url and the accessibility flag into
 * the intent. readArguments copies them into fields that initViews relies on to load the image
 * through GlideProvider. initViews then chooses between closing on tap and taking screen-reader
 * focus.
 */
package com.drarerex.frame.view.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.base.BaseView;

/**
 * Shows one image over the whole screen; a tap closes it. With a screen reader on, the image
 * takes the reader's focus and the screen is left with back instead.
 */
public class ImageZoomActivity extends BaseActivity<BaseView, BaseActivityPresenter<BaseView>> {

    /**
     * Keys shared by Builder.prepareIntent and readArguments. If one side changes a key alone, the
     * field falls to its default: null url, false flag.
     */
    private static final String EXTRA_IMAGE_URL = "imageUrl";
    private static final String EXTRA_ACCESSIBILITY_ENABLED = "accessibilityEnabled";

    private String imageUrl;
    private boolean accessibilityEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_zoom;
    }

    @Override
    protected void readArguments(@NonNull Bundle extras) {
        imageUrl = extras.getString(EXTRA_IMAGE_URL);
        accessibilityEnabled = extras.getBoolean(EXTRA_ACCESSIBILITY_ENABLED);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        ImageView image = findViewById(R.id.image_zoom);
        // fitCenter scales the whole image into the view, keeping its aspect ratio, with no
        // cropping.
        GlideProvider.loadImage(this, imageUrl, image, new RequestOptions().fitCenter());
        // With the flag set no click listener is attached, so a tap does nothing and back is the
        // only exit.
        if (accessibilityEnabled) {
            image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            image.setFocusable(true);
        } else {
            image.setOnClickListener(v -> finish());
        }
    }

    /**
     * Collects the two arguments through chained setters and names ImageZoomActivity as the class
     * to start.
     */
    public static class Builder extends CoreBuilder<Builder, ImageZoomActivity> {

        private String imageUrl;
        private boolean accessibilityEnabled;

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setAccessibilityEnabled(boolean accessibilityEnabled) {
            this.accessibilityEnabled = accessibilityEnabled;
            return this;
        }

        @Override
        protected Class<? extends ImageZoomActivity> getActivityClass() {
            return ImageZoomActivity.class;
        }

        @Override
        protected Intent prepareIntent(Intent intent) {
            // super runs first, so the base builder's extras stay and these two join the same
            // intent; an unset url is written as a null extra.
            return super.prepareIntent(intent)
                    .putExtra(EXTRA_IMAGE_URL, imageUrl)
                    .putExtra(EXTRA_ACCESSIBILITY_ENABLED, accessibilityEnabled);
        }
    }
}
