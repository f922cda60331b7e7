/*
 * Checks the SDK proxy's ad calls for rewarded video, interstitials, banners, debug helpers and
 * startup metadata against the IronSource stub under Robolectric. Each test starts the game
 * through GameHarness, arms the stub through its static test hooks and calls the proxy. Listener
 * callbacks append strings to `answers`, and because the stub posts them to the main looper, tests
 * use waitUntil before reading. Other tests read what was logged under the tag "IronSource"
 * through ShadowLog. The @After resets the static hooks so an armed ad cannot carry into the next
 * test.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;
import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.na.ad.RSBannerAdListener;
import com.solrotra.sdk.oversea.na.ad.RSBannerSize;
import com.solrotra.sdk.oversea.na.ad.RSInterstitialAdListener;
import com.solrotra.sdk.oversea.na.ad.RSRewardedVideoAdListener;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdTest extends GameHarness {

    private final RastarSDKProxy sdk = RastarSDKProxy.getInstance();
    /**
     * Callbacks append here in arrival order, and tests assert on the first entry.
     */
    private final List<String> answers = new ArrayList<>();

    @After
    public void noAdsLeft() {
        // The stub keeps these flags in static fields, so without this reset a later test would
        // start with an ad available.
        IronSource.setTestRewardedVideo(null);
        IronSource.setTestInterstitialLoaded(false);
        IronSource.setTestBannerLoaded(false);
    }

    @Test
    public void rewardedVideoRewardsTheGame() {
        GameActivity game = startGame();
        // Armed after startGame, so the one video shown rewards this placement: "DailyBonus",
        // "Coins", 50.
        IronSource.setTestRewardedVideo(new Placement("DailyBonus", "Coins", 50));
        sdk.setRewardedVideoAdListener(rewardedListener());

        assertTrue(sdk.isRewardedVideoAvailable());
        sdk.showRewardedVideo(game, "DailyBonus");
        waitUntil(() -> !answers.isEmpty());

        // Built by rewardedListener as placement key, ad name and amount, separated by spaces.
        assertEquals("rewarded DailyBonus Coins 50", answers.get(0));
    }

    @Test
    public void interstitialShowsWhenReady() {
        GameActivity game = startGame();
        IronSource.setTestInterstitialLoaded(true);
        sdk.setInterstitialAdListener(new RSInterstitialAdListener() {
            @Override
            public void onAdShowSucceeded() {
                answers.add("shown");
            }

            @Override
            public void onAdShowFailed(int errorCode, String errorMessage) {
                answers.add("failed " + errorCode);
            }
        });

        assertTrue(sdk.isInterstitialAdReady());
        sdk.showInterstitialAd(game, null);
        waitUntil(() -> !answers.isEmpty());

        assertEquals("shown", answers.get(0));
    }

    @Test
    public void failedInterstitialLoadIsTriedAgain() {
        startGame();
        // Counts the loadInterstitial log lines once startup has settled. No interstitial is
        // marked loaded, so the stub answers each load with a failure.
        idle();
        int loads = Collections.frequency(logs("IronSource"), "loadInterstitial");
        // Advances the main looper's clock by one minute; exactly one more load must appear, which
        // shows that a failed load is tried again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(loads + 1, Collections.frequency(logs("IronSource"), "loadInterstitial"));
    }

    @Test
    public void bannerIsCreatedLoadedAndDestroyed() {
        GameActivity game = startGame();
        IronSource.setTestBannerLoaded(true);

        View banner = sdk.createBannerView(game, RSBannerSize.BANNER);
        sdk.loadBannerAd(banner, "Lobby", bannerListener());
        waitUntil(() -> !answers.isEmpty());
        // Destroyed only after the first answer, so the listener is still set when the load
        // answers.
        sdk.destroyBannerView(banner);

        assertEquals("loaded", answers.get(0));
    }

    @Test
    public void debugCallsReachIronSource() {
        GameActivity game = startGame();

        sdk.launchTestSuite(game);
        sdk.validateIntegration(game);
        sdk.setDynamicUserId("player-7");

        List<String> logs = logs("IronSource");
        assertTrue(logs.contains("launchTestSuite: no test suite here"));
        assertTrue(logs.contains("setDynamicUserId player-7"));
        // validateIntegration must write exactly one line under the tag IntegrationHelper, and
        // none of these calls may show a toast.
        assertEquals(1, ShadowLog.getLogsForTag("IntegrationHelper").size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void mediationSettingsComeBeforeIronSourceInit() {
        startGame();

        List<String> logs = logs("IronSource");
        int init = logs.indexOf("init example-ironsource-app-key");
        // Requiring an index above 0 means something was logged under this tag before init.
        assertTrue(init > 0);
        for (String setting : new String[]{"UnityAds_coppa=false", "Facebook_IS_CacheFlag=NONE", "AdMob_TFCD=false",
                "AdMob_TFUA=false", "Mintegral_COPPA=false", "InMobi_AgeRestricted=false", "is_test_suite=enable"}) {
            int at = logs.indexOf("setMetaData " + setting);
            // Each mediation setting must be logged as setMetaData before the init line; the
            // setting name is the assertion message when one is missing.
            assertTrue(setting, at >= 0 && at < init);
        }
    }

    @Test
    public void rewardedVideoWithoutAdFailsWithToast() {
        GameActivity game = startGame();
        sdk.setRewardedVideoAdListener(rewardedListener());

        assertFalse(sdk.isRewardedVideoAvailable());
        sdk.showRewardedVideo(game, null);
        waitUntil(() -> !answers.isEmpty());

        // Code 509 and "No ads to show" come from the stub's failure for a missing ad, and the
        // proxy also shows that message as a toast.
        assertEquals("failed 509 No ads to show", answers.get(0));
        assertEquals("No ads to show", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void bannerWithoutFillFails() {
        GameActivity game = startGame();

        // A custom 320 by 60 size. Banners are not marked loaded, so the stub answers 606 "No
        // fill".
        sdk.loadBannerAd(sdk.createBannerView(game, new RSBannerSize(320, 60)), null, bannerListener());
        waitUntil(() -> !answers.isEmpty());

        assertEquals("failed 606 No fill", answers.get(0));
    }

    @Test
    public void bannerOfAnotherViewFails() {
        GameActivity game = startGame();

        // A plain View was not made by createBannerView. The -1 "Invalid banner view object"
        // failure is never produced by the IronSource stub.
        sdk.loadBannerAd(new View(game), null, bannerListener());
        waitUntil(() -> !answers.isEmpty());

        assertEquals("failed -1 Invalid banner view object", answers.get(0));
    }

    private RSRewardedVideoAdListener rewardedListener() {
        return new RSRewardedVideoAdListener() {
            @Override
            public void onAdRewarded(String placementKey, String adName, int adAmount) {
                answers.add("rewarded " + placementKey + " " + adName + " " + adAmount);
            }

            @Override
            public void onAdShowFailed(int errorCode, String errorMessage) {
                answers.add("failed " + errorCode + " " + errorMessage);
            }
        };
    }

    private RSBannerAdListener bannerListener() {
        return new RSBannerAdListener() {
            @Override
            public void onAdLoaded() {
                answers.add("loaded");
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                answers.add("failed " + errorCode + " " + errorMessage);
            }
        };
    }

    /**
     * Returns only the message text of each log item under the tag, in the order logged, so tests
     * can count lines or find their positions.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
