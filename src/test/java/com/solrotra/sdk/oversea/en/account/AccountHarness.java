/*
 * Gives every account test the same start: the SDK is disposed, each guest account on the server
 * is reset to a bare visitor, and the game is launched and logged in through the proxy. The
 * logged-in account is then found on the server by the access token in result 2001. Helpers open
 * the float window, find its page, click and type into its views, read tips and pass the slider
 * captcha. They idle the main looper after each step so that work the UI posted has run.
 */
package com.solrotra.sdk.oversea.en.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.captcha.CaptchaDialog;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.testing.GameHarness;
import com.solrotra.standin.server.Accounts;
import com.solrotra.standin.server.UserEndpoints;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the game clean, logs in as the device's guest as a first launch does, and opens the float
 * window the way the game does.
 */
public abstract class AccountHarness extends GameHarness {

    protected GameActivity game;
    private Accounts.Account account;

    @Before
    public void loginAsGuest() {
        // Disposing the core clears what an earlier test left in the singleton, so the userLogin
        // below runs as a first launch.
        RastarSdkCore.getInstance().dispose();
        // The device's guest account is the same in every test: each starts from a plain guest.
        for (int uid = 100001; server.accounts.byUid(String.valueOf(uid)) != null; uid++) {
            Accounts.Account guest = server.accounts.byUid(String.valueOf(uid));
            if (guest.visitor) {
                guest.email = null;
                guest.mobile = null;
                guest.password = null;
                guest.binds.clear();
                guest.unreadNotice = false;
            }
        }
        // Robolectric makes content providers on first use; Picasso (the captcha's images) needs its own.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.solrotra.sdk.oversea.en.com.squareup.picasso");
        game = startGame();
        RastarSDKProxy.getInstance().userLogin();
        // Result code 2001 carries the login answer as JSON, and its accessToken locates the same
        // account on the server.
        String accessToken = new Gson().fromJson(awaitResult(game, 2001).data, JsonObject.class).get("accessToken").getAsString();
        account = server.accounts.byToken(accessToken);
    }

    /** Logs in again (silently), so the SDK holds what the stand-in now knows of the account. */
    protected void loginAgain() {
        // Counts the results before the call, so the wait ends only on a newer result and not on
        // an old one.
        int before = game.results.size();
        RastarSDKProxy.getInstance().userLogin();
        waitUntil(() -> game.results.size() > before);
    }

    /** The stand-in's record of the logged-in account. */
    protected Accounts.Account account() {
        return account;
    }

    protected RSFloatWindowActivity openWindow(RSFunctionViewType viewType) {
        RastarSDKProxy.getInstance().openFlowWindow(viewType);
        return startedWindow();
    }

    /** The float window the game's activity started last. */
    protected RSFloatWindowActivity startedWindow() {
        idle();
        // The proxy starts the window through the game's activity. Robolectric only records that
        // intent and doesn't create the activity, so the activity is built and set up from the
        // intent here.
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(RSFloatWindowActivity.class, started).setup().get();
    }

    /** The page the float window shows. */
    protected static Fragment page(FragmentActivity window) {
        idle();
        // The page is whatever fragment sits in the window's container, or null if none has been
        // added.
        return window.getSupportFragmentManager().findFragmentById(R.id.rs_fl_fw_container);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles after the click so that handlers and page changes posted by the click have run
        // before the test checks anything.
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Passes the captcha as a player does: drags the slider to the gap and lets go. */
    protected static void passCaptcha() {
        settle(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        View block = captcha.findViewById(R.id.rs_iv_captcha_dialog_slide_block);
        settle(block::isEnabled);
        // GAP is the gap's position as a fraction of the slider's width, so a GAP of 0.5 on a
        // 600-pixel slider drags the block 300 pixels.
        float x = UserEndpoints.GAP * captcha.findViewById(R.id.rsdk_rl_captcha_slider_content).getWidth();
        long time = SystemClock.uptimeMillis();
        // All three events share one down time, so they form a single gesture; the move and the up
        // both land at x, which leaves the block at the gap.
        block.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_MOVE, x, 0, 0));
        block.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, x, 0, 0));
        // Returns only once the dialog has closed.
        settle(() -> !captcha.isShowing());
    }

    /** Like waitUntil, and moves the clock on: Picasso and the captcha answer after a delay. */
    protected static void settle(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each round moves the main looper's clock forward 50 ms, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The tip a screen shows, "" when it shows none. */
    protected static String tip(Activity screen, int id) {
        TextView tip = screen.findViewById(id);
        // A tip that is hidden or gone reads as "", whatever text it still holds.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }
}
