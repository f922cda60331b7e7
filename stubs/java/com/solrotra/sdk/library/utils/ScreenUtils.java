// Stand-in for the SDK maker's utility library (ScreenUtils): screen width and height in pixels,
// from the display metrics.
package com.solrotra.sdk.library.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
