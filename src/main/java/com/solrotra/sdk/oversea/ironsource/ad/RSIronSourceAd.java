/*
 * Implements the abstract ad interface on top of IronSource. Setup and listener registration go
 * through the shared IronSourceManager, while rewarded video and interstitial show calls go
 * straight to IronSource and their results arrive later through the package's listener adapters.
 * Banners are created here as IronSourceBannerLayout views, and each load attaches a listener that
 * forwards load results to the caller on the UI thread. Show and load calls log a tracking event
 * first, and a null or empty placement name selects the overload without a placement.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.ad.RSAbsAd;
import com.solrotra.sdk.oversea.na.ad.RSBannerAdListener;
import com.solrotra.sdk.oversea.na.ad.RSBannerSize;
import com.solrotra.sdk.oversea.na.ad.RSInterstitialAdListener;
import com.solrotra.sdk.oversea.na.ad.RSRewardedVideoAdListener;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;

public class RSIronSourceAd extends RSAbsAd {

    @Override
    public void launchTestSuite(@NonNull final Activity activity) {
        IronSourceManager.getInstance().launchTestSuite(activity);
    }

    /**
     * Must run first: the availability check, test suite and integration validation all depend on
     * the manager's initialized flag, which only this path can set.
     */
    public void initialize(final Activity activity) {
        IronSourceManager.getInstance().init(activity);
    }

    @Override
    public void setRewardedVideoAdListener(RSRewardedVideoAdListener rsRewardedVideoAdListener) {
        IronSourceManager.getInstance().setRewardedVideoListener(rsRewardedVideoAdListener);
    }

    @Override
    public void setInterstitialAdListener(RSInterstitialAdListener rsInterstitialAdListener) {
        IronSourceManager.getInstance().setInterstitialListener(rsInterstitialAdListener);
    }

    @Override
    public void setDynamicUserId(String dynamicUserId) {
        IronSource.setDynamicUserId(dynamicUserId);
    }

    @Override
    public boolean isRewardedVideoAdAvailable() {
        // Returns false until init completes; IronSource.isRewardedVideoAvailable is not queried
        // before then because of the short-circuit.
        return IronSourceManager.getInstance().isInitialized() && IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean isRewardedVideoPlacementCapped(String placementName) {
        return IronSource.isRewardedVideoPlacementCapped(placementName);
    }

    @Override
    public void showRewardedVideoAd(@NonNull Activity activity, @Nullable String placementName) {
        // The tracking event is logged on every call, before IronSource is asked to show and
        // whether or not an ad is ready.
        InternalAPI.eventTracking("show_videoad_index", null);
        if (TextUtils.isEmpty(placementName)) {
            IronSource.showRewardedVideo(activity);
        } else {
            IronSource.showRewardedVideo(activity, placementName);
        }
    }

    @Override
    public boolean isInterstitialAdReady() {
        // Unlike the rewarded check, this asks IronSource directly without consulting the
        // initialized flag.
        return IronSource.isInterstitialReady();
    }

    @Override
    public boolean isInterstitialPlacementCapped(String placementName) {
        return IronSource.isInterstitialPlacementCapped(placementName);
    }

    @Override
    public void showInterstitialAd(@NonNull final Activity activity, @Nullable String placementName) {
        InternalAPI.eventTracking("show_interstitialad_index", null);
        if(TextUtils.isEmpty(placementName)) {
            IronSource.showInterstitial(activity);
        } else {
            IronSource.showInterstitial(activity, placementName);
        }
    }

    @Override
    public View createBannerView(@NonNull final Activity activity, RSBannerSize size) {
        ISBannerSize bannerSize;
        // Four named sizes are matched by their description string; any other description, for
        // example a custom size of 320 by 50, becomes an ISBannerSize built from the width and
        // height. The adaptive flag is copied in every case.
        if(size.getDescription().equals("BANNER")) {
            bannerSize = ISBannerSize.BANNER;
        } else if(size.getDescription().equals("LARGE")) {
            bannerSize = ISBannerSize.LARGE;
        } else if(size.getDescription().equals("RECTANGLE")) {
            bannerSize = ISBannerSize.RECTANGLE;
        } else if(size.getDescription().equals("SMART")) {
            bannerSize = ISBannerSize.SMART;
        } else {
            bannerSize = new ISBannerSize(size.getWidth(), size.getHeight());
        }
        bannerSize.setAdaptive(size.isAdaptive());
        return IronSource.createBanner(activity, bannerSize);
    }

    @Override
    public void loadBannerAd(@NonNull View view, @Nullable String placementName, @Nullable final RSBannerAdListener adListener) {
        // Only views returned by createBannerView qualify; any other view is reported to the
        // caller as load failure code -1, posted to the UI thread, and IronSource is never called.
        if(view instanceof IronSourceBannerLayout) {
            final IronSourceBannerLayout bannerView = (IronSourceBannerLayout) view;
            // Each load attaches a fresh listener bound to this call's adListener, before the load
            // starts, so results are delivered to it.
            bannerView.setLevelPlayBannerListener(new LevelPlayBannerListener() {

                @Override
                public void onAdClicked(AdInfo info) {
                    InternalAPI.eventTracking("click_bannerad_get", null);
                }

                @Override
                public void onAdLeftApplication(AdInfo info) {

                }

                @Override
                public void onAdLoadFailed(final IronSourceError e) {
                    // Load failures and successes are posted to the UI thread before reaching
                    // adListener; when adListener is null nothing is forwarded.
                    InternalAPI.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if(adListener != null) {
                                adListener.onAdLoadFailed(e.getErrorCode(), e.getErrorMessage());
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded(AdInfo info) {
                    InternalAPI.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if(adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }
                    });
                }

                @Override
                public void onAdScreenDismissed(AdInfo info) {

                }

                @Override
                public void onAdScreenPresented(AdInfo info) {

                }
            });
            // The banner tracking event is logged once per load request, after the listener is
            // attached and before IronSource starts loading.
            InternalAPI.eventTracking("show_bannerad_index", null);
            if(TextUtils.isEmpty(placementName)) {
                IronSource.loadBanner(bannerView);
            } else {
                IronSource.loadBanner(bannerView, placementName);
            }
        } else {
            InternalAPI.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(adListener != null) {
                        adListener.onAdLoadFailed(-1, "Invalid banner view object");
                    }
                }
            });
        }
    }

    @Override
    public void destroyBannerView(@NonNull View view) {
        // Views of any other type are ignored.
        if(view instanceof IronSourceBannerLayout) {
            IronSource.destroyBanner((IronSourceBannerLayout)view);
        }
    }

    @Override
    public void validateIntegration(Context context) {
        // Before init completes, validation is skipped and only an error is logged.
        if(IronSourceManager.getInstance().isInitialized()) {
            IntegrationHelper.validateIntegration(context);
        } else {
            LogUtils.e("ValidateIntegration failed: You need to init IronSource first");
        }
    }
}
