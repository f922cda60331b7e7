/*
 * One static Handler on the main looper, so delayed runnables run on the UI thread whichever
 * thread posts them; removeCallbacks must be given the same Runnable instance that was posted.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread timers of the SDK's web screens.
 */
public class WebViewHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
