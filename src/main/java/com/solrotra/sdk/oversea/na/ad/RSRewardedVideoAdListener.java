/*
 * Callbacks for rewarded video: a reward granted for a placement, or a failure to show.
 */
package com.solrotra.sdk.oversea.na.ad;

public interface RSRewardedVideoAdListener {
    /**
     * 该事件表示已授予用户广告奖励。
     */
    void onAdRewarded(String placementKey, String adName, int adAmount);

    /**
     * 该事件表示广告已无法向用户展示。
     */
    void onAdShowFailed(int errorCode, String errorMessage);
}
