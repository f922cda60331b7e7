/*
 * Starts a background Picasso download with no target, so a later load of the same URL can come
 * from the cache; a null or empty URL is skipped.
 */
package com.solrotra.sdk.oversea.na.framework.utils;

import android.text.TextUtils;

import com.squareup.picasso.Picasso;

/**
 * Warms Picasso's cache with images the SDK's screens show later.
 */
public class ImagePreloader {

    public static void preload(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).fetch();
        }
    }
}
