package com.solrotra.sdk.oversea.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.standin.server.SdkServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import network.HttpManager;

/**
 * Starts the example game against the backend stand-in, and waits for the SDK's answers.
 */
public abstract class GameHarness {

    /** The plain app key of the example's config (example/assets/rsdk/rastar_na_config.ini). */
    public static final String APP_KEY = "d2b4c6e8f0a1b3c5d7e9f1a2b4c6d8e0";

    private static SdkServer sharedServer;

    protected final SdkServer server = server();

    /**
     * One stand-in per class loader: the SDK's HTTP client is made once and keeps the setting.
     */
    private static synchronized SdkServer server() {
        if (sharedServer == null) {
            try {
                sharedServer = new SdkServer(APP_KEY).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            HttpManager.setClient(sharedServer.redirect(HttpManager.getClient()));
        }
        return sharedServer;
    }

    /** The game started and resumed, after init answered 1001. */
    protected GameActivity startGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitResult(game, 1001);
        return game;
    }

    protected static RastarResult awaitResult(GameActivity game, int code) {
        waitUntil(() -> find(game, code) != null);
        return find(game, code);
    }

    private static RastarResult find(GameActivity game, int code) {
        for (RastarResult result : game.results) {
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
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
