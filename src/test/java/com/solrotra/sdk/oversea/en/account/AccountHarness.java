package com.solrotra.sdk.oversea.en.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.testing.GameHarness;
import com.solrotra.standin.server.Accounts;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Starts the game clean, logs in as the device's guest as a first launch does, and opens the float
 * window the way the game does.
 */
public abstract class AccountHarness extends GameHarness {

    protected GameActivity game;
    private Accounts.Account account;

    @Before
    public void loginAsGuest() {
        RastarSdkCore.getInstance().dispose();
        game = startGame();
        RastarSDKProxy.getInstance().userLogin();
        String accessToken = new Gson().fromJson(awaitResult(game, 2001).data, JsonObject.class).get("accessToken").getAsString();
        account = server.accounts.byToken(accessToken);
    }

    /** Logs in again (silently), so the SDK holds what the stand-in now knows of the account. */
    protected void loginAgain() {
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
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(RSFloatWindowActivity.class, started).setup().get();
    }

    /** The page the float window shows. */
    protected static Fragment page(FragmentActivity window) {
        idle();
        return window.getSupportFragmentManager().findFragmentById(R.id.rs_fl_fw_container);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The tip a screen shows, "" when it shows none. */
    protected static String tip(Activity screen, int id) {
        TextView tip = screen.findViewById(id);
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }
}
