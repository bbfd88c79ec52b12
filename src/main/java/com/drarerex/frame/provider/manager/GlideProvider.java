/*
 * Thin wrappers over Glide that load an image from a URL string into an ImageView with one or two
 * sets of request options.
 */
package com.drarerex.frame.provider.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide.
 */
public final class GlideProvider {

    private GlideProvider() {
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide.with ties the request to the given context's lifecycle, so a load started from an
        // activity is cancelled when that activity is destroyed.
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options, RequestOptions moreOptions) {
        // moreOptions is applied after options, so where both set the same option its value wins.
        Glide.with(context).load(url).apply(options).apply(moreOptions).into(imageView);
    }
}
