/*
 * Callback contract reporting whether showing an interstitial ad succeeded or failed.
 */
package com.solrotra.sdk.oversea.na.ad;

public interface RSInterstitialAdListener {
    /**
     * 表示插屏广告展示成功。
     */
    void onAdShowSucceeded();

    /**
     * 表示插屏广告展示失败。
     */
    void onAdShowFailed(int errorCode, String errorMessage);
}
