package com.solrotra.sdk.oversea.en.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.en.user.activity.RSLoginActivity;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the game with no one logged in (a game run before may have left a user: closing it, as
 * the game's onDestroy does, starts clean) and drives the login screens.
 */
public abstract class LoginHarness extends GameHarness {

    protected GameActivity game;

    @Before
    public void startClean() {
        RastarSdkCore.getInstance().dispose();
        game = startGame();
    }

    /** The login screen, as switching account with no one logged in opens it. */
    protected RSLoginActivity openLoginScreen() {
        RastarSDKProxy.getInstance().userSwitchAccount();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        return Robolectric.buildActivity(RSLoginActivity.class, started.intent).setup().get();
    }

    /** The game's first answer with that code after the ones it already had. */
    protected RastarResult awaitNew(int code, int before) {
        waitUntil(() -> count(code) > before);
        RastarResult found = null;
        int seen = 0;
        for (RastarResult result : game.results) {
            if (result.code == code && ++seen == before + 1) {
                found = result;
            }
        }
        return found;
    }

    protected int count(int code) {
        int n = 0;
        for (RastarResult result : game.results) {
            n += result.code == code ? 1 : 0;
        }
        return n;
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
