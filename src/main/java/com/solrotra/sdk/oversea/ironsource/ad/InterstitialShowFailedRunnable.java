/*
 * Relays an interstitial show failure from the ad SDK callback to the UI thread, where the error
 * message is shown as a short toast and then its code and message go to the registered game
 * listener.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

import android.widget.Toast;

import com.ironsource.mediationsdk.logger.IronSourceError;

class InterstitialShowFailedRunnable implements Runnable {

    final InterstitialListener listener;
    final IronSourceError error;

    InterstitialShowFailedRunnable(InterstitialListener listener, IronSourceError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {

        listener.manager.showToast(listener.activity, error.getErrorMessage(), Toast.LENGTH_SHORT);

        if(listener.manager.interstitialListener != null) {
            listener.manager.interstitialListener.onAdShowFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }
}
