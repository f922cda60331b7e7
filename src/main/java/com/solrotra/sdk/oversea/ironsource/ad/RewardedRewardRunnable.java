/*
 * Delivers a rewarded-video reward on the UI thread, passing the placement's name, reward name and
 * reward amount to the registered rewarded listener; if none is registered, the reward is not
 * forwarded.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

import com.ironsource.mediationsdk.model.Placement;

class RewardedRewardRunnable implements Runnable {

    final RewardedVideoListener listener;
    final Placement placement;

    RewardedRewardRunnable(RewardedVideoListener listener, Placement placement) {
        this.listener = listener;
        this.placement = placement;
    }

    @Override
    public void run() {
        if(listener.manager.rewardedVideoListener != null) {
            listener.manager.rewardedVideoListener.onAdRewarded(placement.getPlacementName(), placement.getRewardName(), placement.getRewardAmount());
        }
    }
}
