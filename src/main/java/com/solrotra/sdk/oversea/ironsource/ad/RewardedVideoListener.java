/*
 * Adapts IronSource rewarded video callbacks for the game: close, reward and click events are
 * logged as tracking events, while rewards and show failures are posted to the UI thread through
 * runnables that read the manager's listener field when they run. The availability and open
 * callbacks do nothing.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;

class RewardedVideoListener implements LevelPlayRewardedVideoListener {

    final IronSourceManager manager;
    final Activity activity;

    RewardedVideoListener(IronSourceManager manager, Activity activity) {
        this.manager =  manager;
        this.activity = activity;
    }

    public void onAdAvailable(AdInfo adInfo) {
    }

    public void onAdUnavailable() {
    }

    public void onAdOpened(AdInfo adInfo) {
    }
    public void onAdClosed(AdInfo adInfo) {
        InternalAPI.eventTracking("click_videoad_close", null);
    }

    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        // The finish event is logged on the callback thread, before the reward reaches the game
        // listener on the UI thread.
        InternalAPI.eventTracking("show_videoad_finish", null);
        InternalAPI.runOnUIThread(new RewardedRewardRunnable(this,placement));
    }

    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        InternalAPI.runOnUIThread(new RewardedShowFailedRunnable(this,error));
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo) {
        InternalAPI.eventTracking("click_videoad_get",null);
    }
}
