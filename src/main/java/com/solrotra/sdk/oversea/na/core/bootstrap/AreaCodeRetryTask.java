/*
 * Runs one delayed retry by calling fetchMobileAreaCode again with the stored context and a count
 * one higher.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

class AreaCodeRetryTask implements Runnable {
    final AreaCodeCallback areaCodeCallback;

    AreaCodeRetryTask(AreaCodeCallback areaCodeCallback) {
        this.areaCodeCallback = areaCodeCallback;
    }

    @Override
    public void run() {
        areaCodeCallback.initManager.fetchMobileAreaCode(areaCodeCallback.context, areaCodeCallback.retryCount + 1);
    }
}
