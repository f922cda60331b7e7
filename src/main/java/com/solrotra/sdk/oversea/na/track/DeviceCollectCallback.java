/*
 * Handles the result of one signed device-info request. A failure is retried from a delayed
 * runnable on the tracker's handler. After the last retry, any URL not containing "slave2" gives
 * way to ApiUrl.API_DEVICE_COLLECT2 with the count back at 0. Every outcome is logged.
 */
package com.solrotra.sdk.oversea.na.track;

import android.content.Context;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;

class DeviceCollectCallback extends ApiCallback {
    /**
     * The fields hold the state of one attempt, so DeviceCollectRetry can rebuild the next call
     * from them.
     */
    final RastarSdkTrack tracker;
    final int retryCount;
    final Context context;
    final String url;

    DeviceCollectCallback(RastarSdkTrack tracker, int retryCount, Context context, String url) {
        this.tracker = tracker;
        this.retryCount = retryCount;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The count starts at 0, so failures at counts 0 and 1 post a retry after 3000 ms, and
        // each retry passes count + 1. The failure at count 2 falls to the else branch, which
        // makes three attempts per URL.
        if (retryCount < 2) {
            tracker.handler.postDelayed(new DeviceCollectRetry(this), 3000);
        } else {
            // A URL containing "slave2" ends the chain here. Any other URL is replaced by the
            // second collect address with the count reset to 0, so that address gets its own
            // retries.
            if (!url.contains("slave2")) {
                tracker.reportDeviceWithRetry(context, 0, ApiUrl.API_DEVICE_COLLECT2);
            }
        }
        LogUtils.d("RastarSdkTrack : collect device msg onFailure -> " + throwable.toString());
    }

    @Override
    public void onSuccess(int statusCode, ResponseData responseData) {
        LogUtils.d("RastarSdkTrack : collect device msg onLoginSuccess -> " + responseData.toString());
    }
}
