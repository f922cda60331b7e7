/*
 * Runs one pass of the example game under Robolectric against a local SdkServer and prints each
 * answer. HttpManager's client is rerouted to the server before GameActivity is built, because
 * building the activity starts the SDK. The test waits for the init answer, then initialises
 * RastarGMTrack with the server's collector path and sends one role event from that init callback.
 * A second wait runs until the collector holds a trace, then the traces are printed and the server
 * stops. Both waits idle the main looper so that callbacks queued on it actually run.
 */
package com.solrotra.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotra.sdk.gm.track.RastarGMTrack;
import com.solrotra.sdk.gm.track.entity.InitConfig;
import com.solrotra.sdk.gm.track.entity.RoleTraceEvent;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.standin.server.SdkServer;
import com.solrotra.standin.server.TraceCollectorEndpoints;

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
    private static final String APP_KEY = "d254a3f74205142a8953345a1d25fcfa";

    @Test
    public void play() throws Exception {
        // start() returns the server itself, so url and redirect are called on the same running
        // instance.
        SdkServer server = new SdkServer(APP_KEY).start();
        // The setting that points the SDK at this machine: every request goes to the stand-in.
        HttpManager.setClient(server.redirect(HttpManager.getClient()));
        System.out.println("Backend stand-in on " + server.url("/"));

        // setup() drives create, start, resume and visible, so GameActivity.onCreate has already
        // called init here, although its answer may not have arrived yet.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // This waits up to about ten seconds (1000 rounds of 10 ms) for a result with code 1001.
        // The run goes on either way, and a missing answer is only printed.
        waitForAnswer(game, 1001);
        RastarSDKProxy sdk = RastarSDKProxy.getInstance();
        System.out.println("SDK " + sdk.getSDKVersion() + ", app " + sdk.getAppID() + ", device " + sdk.getSDKDeviceId());

        // results is a CopyOnWriteArrayList, so iterating it while SDK callbacks may still append
        // to it does not throw.
        for (RastarResult result : game.results) {
            System.out.println("SDK answered the game: " + result);
        }

        // The trace library, a separate SDK the game calls on its own; its collector URL is a setting.
        RastarGMTrack.initialize(game, new InitConfig.Builder().setAppId("1001").setAppKey(APP_KEY).setCchId("1")
                .setTrackUrl(server.url(TraceCollectorEndpoints.PATH)).build(), result -> {
            // This runs inside the trace library's init callback, so the role event below is sent
            // only after that init has answered.
            System.out.println("Trace library answered: " + result + ", device " + RastarGMTrack.getSdkDeviceId());
            RastarGMTrack.traceEvent(game, new RoleTraceEvent.Builder().setServerId("1").setRoleId("r1")
                    .setRoleName("Hero").setRoleLevel(1).setStep(1).build());
        });
        // This is the same bounded wait as waitForAnswer, ended early once the collector has
        // stored any trace. If init never answers, the event is never sent and the loop runs its
        // full ten seconds.
        for (int i = 0; i < 1000 && TraceCollectorEndpoints.traces(server).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (TraceCollectorEndpoints.Trace trace : TraceCollectorEndpoints.traces(server)) {
            System.out.println("Collector got trace " + trace.event + ": " + trace.message.toString().replace('\n', ' '));
        }
        // The server is stopped only after its trace list has been read, because traces(server)
        // reads from the running server.
        server.stop();
    }

    /**
     * Each round idles the main looper so queued SDK callbacks run, scans every result for the
     * wanted code, then sleeps 10 ms. It returns at the first match. After 1000 rounds it prints a
     * note and returns normally, so the caller never learns about the timeout except from that
     * output.
     */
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
