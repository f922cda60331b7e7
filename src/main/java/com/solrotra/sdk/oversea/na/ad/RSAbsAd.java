/*
 * Base for ad integrations that covers rewarded video, interstitial and banner ads. Every method
 * is an empty default: checks return false and createBannerView returns null, so a subclass
 * overrides only the formats it supports. The banner View from createBannerView is then passed to
 * loadBannerAd and later to destroyBannerView.
 */
package com.solrotra.sdk.oversea.na.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 广告事件处理
 *
 */
public abstract class RSAbsAd {

    public void initialize(Activity activity) {
    }

    public void setDynamicUserId(String id) {
    }

    public void validateIntegration(Context application) {
    }

    // ---------- 激励式 ----------
    public void setRewardedVideoAdListener(RSRewardedVideoAdListener listener) {
    }

    /**
     * With the default of false, a format the subclass does not override is never reported as
     * available.
     */
    public boolean isRewardedVideoAdAvailable() {
        return false;
    }

    public boolean isRewardedVideoPlacementCapped(String placementKey) {
        return false;
    }

    /**
     * A null placementKey is allowed.
     */
    public void showRewardedVideoAd(@NonNull Activity activity, @Nullable String placementKey) {
    }

    // ---------- 插屏 ----------
    public void setInterstitialAdListener(RSInterstitialAdListener listener) {
    }

    public boolean isInterstitialAdReady() {
        return false;
    }

    public boolean isInterstitialPlacementCapped(String placementKey) {
        return false;
    }

    public void showInterstitialAd(@NonNull Activity activity, @Nullable String placementKey) {
    }

    // ---------- 展示式 ----------
    public View createBannerView(@NonNull Activity activity, RSBannerSize bannerSize) {
        // By default no banner is created, so check for null before passing the result to
        // loadBannerAd or destroyBannerView, which take a non-null View.
        return null;
    }

    public void loadBannerAd(@NonNull View view, @Nullable String placementKey, @Nullable RSBannerAdListener listener) {
    }

    public void destroyBannerView(@NonNull View view) {
    }

    // ---------- Debug ----------
    public void launchTestSuite(@NonNull Activity activity) {
    }
}
