package com.solrotra.sdk.oversea.ironsource.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;

/**
 * Bridges IronSource interstitial callbacks. The game listener is read from the manager when each
 * runnable runs, not when this object is created.
 */
class InterstitialListener implements LevelPlayInterstitialListener {

    final IronSourceManager manager;
    final Activity activity;

    InterstitialListener(IronSourceManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * Invoked when the ad fails to load.
     *
     * @param ironSourceError - An object which represents the reason of load fail.
     */
    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        // A failed load is tried again after a minute, so one failure does not leave interstitials
        // unavailable for the session.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                IronSource.loadInterstitial();
            }
        }, DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Invoked when the Interstitial Ad Unit is opened
     *
     * @param adInfo - An object that contains the ad's info.
     */
    @Override
    public void onAdOpened(AdInfo adInfo) {
    }

    /**
     * Invoked when the interstitial ad closed and the user goes back to the application screen.
     * The next interstitial is loaded here.
     *
     * @param adInfo - An object that contains the ad's info.
     */
    @Override
    public void onAdClosed(AdInfo adInfo) {
        // Reloads after every close. Together with the load after init completes and the retry
        // after a failed load, these are the only loads.
        IronSource.loadInterstitial();
        InternalAPI.eventTracking("click_interstitialad_close", null);
    }

    /**
     * Invoked when the ad was available to be shown
     *
     * @param adInfo - An object that contains the ad's info.
     */
    @Override
    public void onAdReady(AdInfo adInfo) {
    }

    /**
     * Invoked when the ad is clicked.
     *
     * @param adInfo - An object that contains the ad's info.
     */
    @Override
    public void onAdClicked(AdInfo adInfo) {
        // Only clicks and closes are tracked here. Opened and ready events are not.
        InternalAPI.eventTracking("click_interstitialad_get", null);
    }

    /**
     * Invoked when the ad was opened and shown successfully.
     *
     * @param adInfo - An object that contains the ad's info.
     */
    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {
        // Success reaches the game listener on the UI thread.
        InternalAPI.runOnUIThread(new InterstitialShowSucceededRunnable(this));
    }

    /**
     * Invoked when the ad fails to show.
     *
     * @param ironSourceError - An object which represents the reason of showing failure.
     */
    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        // The failure is posted with its error so that the toast and the listener both get the
        // IronSource message.
        InternalAPI.runOnUIThread(new InterstitialShowFailedRunnable(this,ironSourceError));
    }
}
