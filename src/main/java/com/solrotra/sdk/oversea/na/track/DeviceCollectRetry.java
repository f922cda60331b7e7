/*
 * Runnable posted by DeviceCollectCallback after its delay; it reissues the same device request
 * with the attempt count raised by one.
 */
package com.solrotra.sdk.oversea.na.track;

class DeviceCollectRetry implements Runnable {
    final DeviceCollectCallback callback;

    DeviceCollectRetry(DeviceCollectCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.tracker.reportDeviceWithRetry(callback.context, callback.retryCount + 1, callback.url);
    }
}
