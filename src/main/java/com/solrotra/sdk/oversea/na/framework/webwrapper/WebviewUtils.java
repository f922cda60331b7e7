/*
 * Keeps per-URL values in the rs_webview_load preferences store, keyed by the full URL prefixed
 * with count_ or time_, so each URL gets its own counter and start time. The values survive
 * restarts until clearWebviewPrefs empties the store.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

import android.content.Context;

import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;

/**
 * Per-URL load counts and start times of the SDK's web screens, for their timeout retries.
 */
public class WebviewUtils {

    private static final String STORE = "rs_webview_load";

    public static int getUrlLoadCount(Context context, String url) {
        // A URL that was never counted reads 0.
        return new SPHelper(context, STORE).getInt("count_" + url, 0);
    }

    public static void setUrlLoadCount(Context context, String url, int count) {
        new SPHelper(context, STORE).put("count_" + url, count);
    }

    public static void setUrlLoadTime(Context context, String url, long time) {
        new SPHelper(context, STORE).put("time_" + url, time);
    }

    /**
     * @return whether the URL finished loading within the timeout of its last start
     */
    public static boolean isLoadOneTime(Context context, String url, long timeoutMillis) {
        // With no stored start time this reads 0, so the elapsed time is the whole clock value and
        // the result is false for any ordinary timeout.
        long start = new SPHelper(context, STORE).getLong("time_" + url, 0);
        // E.g. started at 10000 ms, now 14000 ms, timeout 5000 ms: 4000 is within 5000, so true.
        return System.currentTimeMillis() - start <= timeoutMillis;
    }

    public static void clearWebviewPrefs(Context context) {
        new SPHelper(context, STORE).clear();
    }
}
