/*
 * Each harness instance starts its own SdkServer with the example's app key and points
 * HttpManager's shared client at it. The redirect always starts from the first client seen, so it
 * never builds on a previous test's client. Results are awaited by polling game.results while
 * running the main looper, with a 10 s limit. After each test the server stops, but HttpManager
 * keeps the redirected client until the next harness constructor sets a new one.
 */
package com.solrotra.sdk.oversea.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.standin.server.SdkServer;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import network.HttpManager;
import okhttp3.OkHttpClient;

/**
 * Starts the example game against a backend stand-in of its own, and waits for the SDK's answers.
 */
public abstract class GameHarness {

    /** The plain app key of the example's config (example/assets/rsdk/rastar_na_config.ini). */
    public static final String APP_KEY = "d254a3f74205142a8953345a1d25fcfa";

    /** The SDK's HTTP client as it was before any test pointed it at a stand-in. */
    private static OkHttpClient baseClient;

    /** A fresh stand-in for each test, so no test sees the accounts or orders of another. */
    protected final SdkServer server;

    protected GameHarness() {
        try {
            server = new SdkServer(APP_KEY).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The class lock and null check capture the unredirected client once per JVM, even if
        // harnesses are constructed concurrently.
        synchronized (GameHarness.class) {
            if (baseClient == null) {
                baseClient = HttpManager.getClient();
            }
        }
        HttpManager.setClient(server.redirect(baseClient));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game started and resumed, after init answered 1001. */
    protected GameActivity startGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitResult(game, 1001);
        return game;
    }

    protected static RastarResult awaitResult(GameActivity game, int code) {
        waitUntil(() -> findCode(game.results, code) != null);
        return findCode(game.results, code);
    }

    /** The first result with that code, or null. */
    protected static RastarResult findCode(List<RastarResult> results, int code) {
        // Scans in order: with codes [1001, 2001, 2001] and code 2001, the first 2001 entry is
        // returned and later duplicates are never reached.
        for (RastarResult result : results) {
            if (result.code == code) {
                return result;
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            // The condition is checked before the deadline on each pass, so one that becomes true
            // on the last idle still succeeds; fail throws AssertionError, which ends the loop.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The pause keeps the loop from spinning and gives other threads time to post work
                // between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
