package com.solrotra.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.standin.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import network.HttpManager;

/**
 * Runs the example game under Robolectric against the backend stand-in and prints what the SDK
 * answers. Started by the README's start command (mvn test -Dtest=ExampleGame).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /** The plain app key the stand-in knows; the game's ini holds it encrypted. */
    private static final String APP_KEY = "d2b4c6e8f0a1b3c5d7e9f1a2b4c6d8e0";

    @Test
    public void play() throws Exception {
        SdkServer server = new SdkServer(APP_KEY).start();
        // The setting that points the SDK at this machine: every request goes to the stand-in.
        HttpManager.setClient(server.redirect(HttpManager.getClient()));
        System.out.println("Backend stand-in on " + server.url("/"));

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitForAnswer(game, 1001);
        RastarSDKProxy sdk = RastarSDKProxy.getInstance();
        System.out.println("SDK " + sdk.getSDKVersion() + ", app " + sdk.getAppID() + ", device " + sdk.getSDKDeviceId());

        for (RastarResult result : game.results) {
            System.out.println("SDK answered the game: " + result);
        }
        server.stop();
    }

    private static void waitForAnswer(GameActivity game, int code) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (RastarResult result : game.results) {
                if (result.code == code) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        System.out.println("No answer " + code + " from the SDK");
    }
}
