/*
 * Holds the shared state of the IronSource integration: whether initialization has completed and
 * which game-side rewarded and interstitial listeners receive forwarded events. init registers the
 * SDK callback adapters, reads the app key from string resources and starts SDK initialization,
 * and the completion callback sets the initialized flag and preloads the first interstitial. The
 * adapters and runnables in this package read the listener fields directly when an event arrives,
 * so a listener set before or after init is used by the next event. showToast gives the error
 * paths a centered, styled toast.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.R;
import com.solrotra.sdk.oversea.na.ad.RSInterstitialAdListener;
import com.solrotra.sdk.oversea.na.ad.RSRewardedVideoAdListener;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;

class IronSourceManager {

    /**
     * Created lazily under a class lock in getInstance, so concurrent first calls all get the same
     * object.
     */
    private static IronSourceManager instance;
    /**
     * Only the init completion callback sets this to true; init without an app key sets it to
     * false and returns.
     */
    private boolean initialized = false;
    /**
     * Package-visible so the result runnables can read it on the UI thread; while null, those
     * events are dropped after any toast.
     */
    RSRewardedVideoAdListener rewardedVideoListener = null;
    RSInterstitialAdListener interstitialListener = null;
    private LevelPlayBannerListener bannerListener = null;
    private OfferwallListener offerwallListener = null;

    private IronSourceManager() {

    }

    public boolean isInitialized() {
        return initialized;
    }

    public static IronSourceManager getInstance() {
        synchronized (IronSourceManager.class) {
            if(instance == null) {
                instance = new IronSourceManager();
            }
            return instance;
        }
    }

    /**
     * The test suite opens only when init has completed and the test-suite string resource equals
     * "enable"; otherwise a toast names which of the two conditions failed.
     */
    public void launchTestSuite(@NonNull final Activity activity) {
        if(isInitialized()) {
            String testSuiteSetting = ResourcesUtils.getString("rastar_ironsource_is_test_suite", activity);
            if("enable".equals(testSuiteSetting)) {
                IronSource.launchTestSuite(activity);
            } else {
                showToast(activity,"IronSource test suite not enable!", Toast.LENGTH_SHORT);
            }
        } else {
            showToast(activity,"IronSource not init.", Toast.LENGTH_SHORT);
        }
    }

    public void init(final Activity activity) {

        // The device id becomes the user id, and it is set before IronSource.init is reached.
        IronSource.setUserId(SDKDeviceUtils.getSDKDeviceId(activity));

        //Set the RewardedVideo and Interstitial Listeners
        IronSource.setLevelPlayRewardedVideoListener(new RewardedVideoListener(this, activity));
        // Both adapters are registered before the app-key check, so they are set even when init
        // then returns early.
        IronSource.setLevelPlayInterstitialListener(new InterstitialListener(this, activity));

        String appKey = ResourcesUtils.getString("rastar_ironsource_app_key", activity);
        // An empty or missing key logs an error and returns without calling IronSource.init, so
        // isInitialized keeps returning false for the rest of the session unless init is called
        // again.
        if(TextUtils.isEmpty(appKey)) {
            initialized = false;
            LogUtils.e("IronSource appKey not found! You need put IronSource appKey into strings.xml which named `rastar_ironsource_app_key`");
            return;
        }

        IronSource.shouldTrackNetworkState(activity, true);

        String testSuiteSetting = ResourcesUtils.getString("rastar_ironsource_is_test_suite", activity);
        // The test-suite metadata must be set before IronSource.init; launchTestSuite checks the
        // same resource again later.
        if("enable".equals(testSuiteSetting)) {
            IronSource.setMetaData("is_test_suite", "enable");
        }

        //Initiate SDK
        IronSource.init(activity, appKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                LogUtils.d("IronSource init complete");
                // This is the only place the flag becomes true. The first interstitial is
                // preloaded here, and later loads come from InterstitialListener.onAdClosed and
                // onAdLoadFailed.
                initialized = true;
                IronSource.loadInterstitial();
            }
        });
    }

    public void setRewardedVideoListener(RSRewardedVideoAdListener rewardedVideoListener) {
        this.rewardedVideoListener = rewardedVideoListener;
    }

    public void setInterstitialListener(RSInterstitialAdListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    /**
     * Any exception while building or showing the toast is caught and ignored, so a failed message
     * never propagates into the ad callbacks that call this. The text view uses 25 px padding and
     * 14 sp white text.
     */
    protected void showToast(Context context, CharSequence msg, int length) {
        try {
            Toast toast = Toast.makeText(context, msg, length);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Set Toast Background
            TextView textView = new TextView(context);
            textView.setPadding(25, 25, 25, 25);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.rastar_sdk_snackbar_bg);
            textView.setText(msg);
            toast.setView(textView);
            // Show Toast
            toast.show();
        } catch (Exception e) {
            // Do Nothing when crash
        }
    }
}
