/*
 * Base class for the login tests. Before each test it disposes the SDK core, makes Picasso's
 * content provider and starts the game. Tests then reach the login screen through openLoginScreen
 * and drive it with click, type and slide. They read the game's answers through count and
 * awaitNew, which both scan game.results in order. click goes through idle and slide through
 * settle, so the main looper has run the view's posted work before the next step.
 */
package com.solrotra.sdk.oversea.en.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.user.activity.RSLoginActivity;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the game with no one logged in (a game run before may have left a user: closing it, as
 * the game's onDestroy does, starts clean) and drives the login screens.
 */
public abstract class LoginHarness extends GameHarness {

    /**
     * Assigned anew before every test; tests that restart the game assign it again, so the helpers
     * read the current game's results.
     */
    protected GameActivity game;

    @Before
    public void startClean() {
        // Runs before startGame, so the game starts on a disposed core.
        RastarSdkCore.getInstance().dispose();
        // A device makes the app's content providers at start, Robolectric on first use: Picasso
        // needs its provider's context.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.solrotra.sdk.oversea.en.com.squareup.picasso");
        game = startGame();
    }

    /** The login screen, as switching account with no one logged in opens it. */
    protected RSLoginActivity openLoginScreen() {
        RastarSDKProxy.getInstance().userSwitchAccount();
        idle();
        // Robolectric only records the activity that userSwitchAccount starts for a result, so the
        // screen is built by hand from that recorded intent and taken through its lifecycle with
        // setup.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        return Robolectric.buildActivity(RSLoginActivity.class, started.intent).setup().get();
    }

    /** The game's first answer with that code after the ones it already had. */
    protected RastarResult awaitNew(int code, int before) {
        // Example: with before = 1 this waits for a second answer of that code; the loop then
        // counts matching answers and keeps the one where seen reaches 2.
        waitUntil(() -> count(code) > before);
        RastarResult found = null;
        int seen = 0;
        for (RastarResult result : game.results) {
            // Because of &&, seen only grows on matching codes, so it counts answers of this code
            // alone; it keeps the answer at position before + 1 even if later ones follow.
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
        // Lets work posted by the click run before the test looks at the screen again.
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Like waitUntil, and moves the clock on: Picasso and the captcha answer after a delay. */
    protected static void settle(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll moves the main looper's clock on 50 ms, so delayed posts come due;
            // waitUntil alone would poll without time passing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Drags the captcha's slider by that share of its track and lets go. */
    protected static void slide(Dialog captcha, float share) {
        View block = captcha.findViewById(R.id.rs_iv_captcha_dialog_slide_block);
        // The block is used only once it is enabled, so the drag is not sent before the captcha is
        // ready.
        settle(block::isEnabled);
        // Example: a share of 0.5 on a 600 px wide slider area gives x = 300.
        float x = share * captcha.findViewById(R.id.rsdk_rl_captcha_slider_content).getWidth();
        long time = SystemClock.uptimeMillis();
        // A down at 0, a move to x after 300 ms and an up at x after 600 ms make one drag, all on
        // y 0, sharing one downTime.
        block.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_MOVE, x, 0, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, x, 0, 0));
    }
}
