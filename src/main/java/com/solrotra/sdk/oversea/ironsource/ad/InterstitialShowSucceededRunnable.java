/*
 * Runs on the UI thread after an interstitial is shown, telling the registered interstitial
 * listener, if one is set, that display succeeded.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

class InterstitialShowSucceededRunnable implements Runnable {

    final InterstitialListener listener;

    InterstitialShowSucceededRunnable(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.manager.interstitialListener != null) {
            listener.manager.interstitialListener.onAdShowSucceeded();
        }
    }
}
