// Stand-in for the ironSource LevelPlay SDK (com.ironsource.mediationsdk.IronSource): init records
// its key and reports complete; settings and interstitial loads go to logcat (tag "IronSource").
// There is no ad network here, so no ad is available unless a test marks one loaded
// (setTestRewardedVideo, setTestInterstitialLoaded, setTestBannerLoaded). Showing an ad that is not
// available calls the show-failed callback; showing one a test marked calls opened, (rewarded,)
// closed, and uses it up. Callbacks arrive on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {

    private static final String TAG = "IronSource";
    private static LevelPlayRewardedVideoListener rewardedListener;
    private static LevelPlayInterstitialListener interstitialListener;
    private static Placement testRewardedPlacement;
    private static boolean interstitialLoaded;
    private static boolean bannerLoaded;

    private IronSource() {
    }

    /** Test hook: a rewarded video is available and rewards this placement (null: none). */
    public static void setTestRewardedVideo(Placement placement) {
        testRewardedPlacement = placement;
    }

    /** Test hook: an interstitial is loaded (or not). */
    public static void setTestInterstitialLoaded(boolean loaded) {
        interstitialLoaded = loaded;
    }

    /** Test hook: banner loads fill (or not). */
    public static void setTestBannerLoaded(boolean loaded) {
        bannerLoaded = loaded;
    }

    public static void init(Context context, String appKey, final InitializationListener listener) {
        Log.d(TAG, "init " + appKey);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete();
            }
        });
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    /**
     * This stub always returns true; the ironSource SDK returns whether it accepted the dynamic
     * user id.
     */
    public static boolean setDynamicUserId(String dynamicUserId) {
        Log.d(TAG, "setDynamicUserId " + dynamicUserId);
        return true;
    }

    public static void setMetaData(String key, String value) {
        Log.d(TAG, "setMetaData " + key + "=" + value);
    }

    /**
     * The body is empty, so the flag is ignored here, whereas the ironSource SDK uses it to follow
     * changes in network state.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /**
     * This stub only logs the call; the ironSource SDK opens its test suite screen.
     */
    public static void launchTestSuite(Context context) {
        Log.d(TAG, "launchTestSuite: no test suite here");
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return testRewardedPlacement != null;
    }

    /**
     * This stub always returns false, so no placement is ever capped; the ironSource SDK reports
     * the placement's capping state.
     */
    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static void showRewardedVideo(Activity activity) {
        showRewardedVideo(activity, null);
    }

    public static void showRewardedVideo(Activity activity, String placementName) {
        final LevelPlayRewardedVideoListener listener = rewardedListener;
        final Placement placement = testRewardedPlacement;
        testRewardedPlacement = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placement == null) {
                    listener.onAdShowFailed(noAds(), new AdInfo());
                    return;
                }
                listener.onAdOpened(new AdInfo());
                listener.onAdRewarded(placement, new AdInfo());
                listener.onAdClosed(new AdInfo());
                listener.onAdUnavailable();
            }
        });
    }

    public static void loadInterstitial() {
        Log.d(TAG, "loadInterstitial");
        final LevelPlayInterstitialListener listener = interstitialListener;
        final boolean loaded = interstitialLoaded;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdReady(new AdInfo());
                } else {
                    listener.onAdLoadFailed(noAds());
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialLoaded;
    }

    /**
     * As with rewarded placements, this stub never reports an interstitial placement as capped,
     * unlike the ironSource SDK.
     */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void showInterstitial(Activity activity) {
        showInterstitial(activity, null);
    }

    public static void showInterstitial(Activity activity, String placementName) {
        final LevelPlayInterstitialListener listener = interstitialListener;
        final boolean loaded = interstitialLoaded;
        interstitialLoaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!loaded) {
                    listener.onAdShowFailed(noAds(), new AdInfo());
                    return;
                }
                listener.onAdOpened(new AdInfo());
                listener.onAdShowSucceeded(new AdInfo());
                listener.onAdClosed(new AdInfo());
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        loadBanner(banner, null);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        final LevelPlayBannerListener listener = banner.getLevelPlayBannerListener();
        final boolean loaded = bannerLoaded;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(new AdInfo());
                } else {
                    listener.onAdLoadFailed(new IronSourceError(606, "No fill"));
                }
            }
        });
    }

    /**
     * This stub only drops the listener, so a pending load answers no one; the ironSource SDK also
     * destroys the banner layout.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.setLevelPlayBannerListener(null);
    }

    private static IronSourceError noAds() {
        return new IronSourceError(509, "No ads to show");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
