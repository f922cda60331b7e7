/*
 * Each test starts by discarding what earlier tests left in process-wide singletons. It then
 * builds the game and waits for its init result, and logIn waits in the same way for the login
 * answer.
 */
package com.solrotra.sdk.oversea.na.track;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.track.eventcache.EventCache;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Starts the game as a new process would: the game closed before (the core disposes) and the
 * event cache starts again from its database. Robolectric keeps the SDK's singletons for the whole
 * run but drops the main looper's messages after each test, which would leave the cache waiting on
 * an answer (or a timer) that never comes.
 */
public abstract class TrackHarness extends GameHarness {

    protected GameActivity game;

    @Before
    public void startAsNewProcess() {
        // newProcess must run before startGame, so the new activity initialises against a disposed
        // core and no cached EventCache.
        newProcess();
        game = startGame();
    }

    protected static void newProcess() {
        RastarSdkCore.getInstance().dispose();
        try {
            // Nulls EventCache's private static "instance" field; if that field is renamed, the
            // lookup fails and the test stops with IllegalStateException.
            Field instance = EventCache.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as the device's guest, as a first launch does. */
    protected void logIn() {
        RastarSDKProxy.getInstance().userLogin();
        // Fails the test if no result with code 2001 is recorded within 10 s.
        awaitResult(game, 2001);
    }
}
