/*
 * Callback contract reporting whether a banner load succeeded or failed.
 */
package com.solrotra.sdk.oversea.na.ad;

public interface RSBannerAdListener {

    /**
     * 表示广告已加载。
     */
    void onAdLoaded();

    /**
     * 表示广告加载失败。
     */
    void onAdLoadFailed(int errorCode, String errorMessage);
}
