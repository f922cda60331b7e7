/*
 * Retries the mobile area code request after a failure. When the result code is not HTTP_SUCCESS
 * and no area code data is loaded yet, it posts an AreaCodeRetryTask to the main looper one minute
 * later, and that task carries the retry count forward.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;

class AreaCodeCallback implements RastarCallback {
    /**
     * These fields are read by AreaCodeRetryTask to make the next call with the same manager and
     * context.
     */
    final InitManager initManager;
    final int retryCount;
    final Context context;

    AreaCodeCallback(InitManager initManager, int retry_count, Context context) {
        this.initManager = initManager;
        this.retryCount = retry_count;
        this.context = context;
    }

    @Override
    public void onResult(@NonNull RastarResult result) {
        if (StatusCode.HTTP_SUCCESS != result.code && RastarSdkCore.getInstance().getMobileAreaCodeData() == null) {
            // Counts 0 to 4 schedule a retry. A chain started at 0 therefore makes at most six
            // requests, and a failure at count 5 ends it.
            if (this.retryCount < 5) {
                new Handler(Looper.getMainLooper()).postDelayed(new AreaCodeRetryTask(this), DateUtils.MINUTE_IN_MILLIS);
            }
        }
    }
}
