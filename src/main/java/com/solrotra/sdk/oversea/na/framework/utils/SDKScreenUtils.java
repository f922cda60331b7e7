/*
 * Reports whether an activity's window has the full-screen flag set, by masking FLAG_FULLSCREEN
 * out of its layout flags.
 */
package com.solrotra.sdk.oversea.na.framework.utils;

import android.app.Activity;
import android.view.WindowManager;

public class SDKScreenUtils {

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
