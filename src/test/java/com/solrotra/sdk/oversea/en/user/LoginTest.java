/*
 * Exercises the SDK's login paths through RastarSDKProxy against the test server, reading what the
 * game is answered. Most tests make a call, block on awaitResult for a code, and compare the
 * openId in its JSON data with "open" plus the server account's uid. Server call counts taken
 * before an action show whether that action made a request. Two tests rebuild the login activity
 * from the game's recorded intent, because the test runner does not start it. Observer tests
 * register UserObserver instances and count their calls in a list.
 */
package com.solrotra.sdk.oversea.en.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.user.activity.RSLoginActivity;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.observer.UserObserver;
import com.solrotra.standin.server.Accounts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginHarness {

    @Test
    public void firstLaunchLogsInAsGuest() throws Exception {
        // Counted first, so the check is for exactly one new registration, whatever the server
        // already holds.
        int registered = server.calls("/api/user/acount_reg").size();
        RastarSDKProxy.getInstance().userLogin();
        JSONObject data = new JSONObject(awaitResult(game, 2001).data);
        assertTrue(data.getString("openId").startsWith("open"));
        assertEquals(registered + 1, server.calls("/api/user/acount_reg").size());
        assertTrue(RastarSdkUser.getInstance().isVisitor());
    }

    @Test
    public void loginWithAModeAnswersTheGame() {
        RastarSDKProxy.getInstance().userLogin("guest");
        awaitResult(game, 2001);
    }

    @Test
    public void laterLaunchLogsInSilently() throws Exception {
        RastarSDKProxy.getInstance().userLogin();
        String guest = new JSONObject(awaitResult(game, 2001).data).getString("openId");
        // Taken after the first login, so the relaunch must leave it unchanged.
        int registered = server.calls("/api/user/acount_reg").size();

        // Disposing and restarting acts as a new launch; the same openId must then come back
        // through silent_login, with no new acount_reg call.
        RastarSdkCore.getInstance().dispose();
        game = startGame();
        RastarSDKProxy.getInstance().userLogin();
        assertEquals(guest, new JSONObject(awaitResult(game, 2001).data).getString("openId"));
        assertEquals(registered, server.calls("/api/user/acount_reg").size());
        assertFalse(server.calls("/api/user/silent_login").isEmpty());
    }

    @Test
    public void loginShowsTheWelcomeBanner() {
        RastarSDKProxy.getInstance().userLogin();
        awaitResult(game, 2001);
        // The banner is found among the window manager's views, not in the game's own layout.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        String name = RastarSdkUser.getInstance().getAccountInfo().getUserDetail().getUname();
        boolean shown = false;
        for (View view : windows.getViews()) {
            TextView uname = view.findViewById(R.id.rs_tv_login_success_uname);
            // With |=, shown stays true once any window carries the user's name; views without
            // that TextView give null and are skipped.
            shown |= uname != null && name.equals(uname.getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void switchAccountLogsOutAndLogsInAnother() throws Exception {
        Accounts.Account other = server.accounts.create("switcher", "secret1");
        RastarSDKProxy.getInstance().userLogin();
        String guest = new JSONObject(awaitResult(game, 2001).data).getString("openId");

        RastarSDKProxy.getInstance().userSwitchAccount();
        idle();
        // With a user logged in, switching first shows a confirm dialog; its positive button logs
        // out, which answers 2010, and then the login screen opens.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.rs_btn_alert_positive).performClick();
        awaitResult(game, 2010);
        RSLoginActivity screen = org.robolectric.Robolectric.buildActivity(RSLoginActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        click(screen, R.id.rs_btn_login_type_account);
        type(screen, R.id.rs_et_account_login_account, "switcher");
        type(screen, R.id.rs_et_account_login_pwd, "secret1");
        click(screen, R.id.rs_btn_account_login_sign_in);

        RastarResult switched = awaitResult(game, 2004);
        assertEquals("open" + other.uid, new JSONObject(switched.data).getString("openId"));
        assertNotEquals(guest, new JSONObject(switched.data).getString("openId"));
        // The login screen itself must finish with RESULT_OK, besides the game's 2004 answer.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void cancellingTheSwitchScreenAnswersSwitchCancelled() {
        RSLoginActivity screen = openLoginScreen();
        screen.onBackPressed();
        idle();
        assertTrue(screen.isFinishing());
        // Robolectric does not carry an activity's result back to its caller, so the test hands
        // the screen's result code and intent to the game itself; the game answers 2006 only after
        // that.
        shadowOf(game).receiveResult(shadowOf(game).peekNextStartedActivity(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        assertEquals("switch account user canceled.", awaitResult(game, 2006).msg);
    }

    @Test
    public void logoutAndUserInvalid() {
        RastarSDKProxy.getInstance().userLogin();
        awaitResult(game, 2001);
        List<String> told = new ArrayList<>();
        RastarSdkUser.getInstance().registerObserver(telling(told, "screen"));

        RastarSDKProxy.getInstance().userLogout();
        assertEquals("Logout success", awaitResult(game, 2010).msg);
        // told is checked only after userInvalid: across logout and userInvalid together the
        // observer must be called exactly once.
        assertFalse(RastarSdkUser.getInstance().hadLogin());
        RastarSDKProxy.getInstance().userInvalid();
        assertEquals(1, told.size());
    }

    @Test
    public void observersMayLeaveWhileUserInvalidTellsThem() {
        List<String> told = new ArrayList<>();
        // Unregisters itself from inside the callback; the SDK must go on telling the rest, so
        // told ends with both names.
        UserObserver leaving = new UserObserver() {
            @Override
            public void onUserInvalid() {
                told.add("leaving");
                RastarSdkUser.getInstance().unregisterObserver(this);
            }
        };
        RastarSdkUser.getInstance().registerObserver(leaving);
        RastarSdkUser.getInstance().registerObserver(telling(told, "staying"));

        RastarSDKProxy.getInstance().userInvalid();
        assertEquals(2, told.size());
        assertFalse(RastarSdkUser.getInstance().containsObserver(leaving));
    }

    @Test
    public void frozenAccountThawsFromTheDialogAndLogsIn() throws Exception {
        RastarSDKProxy.getInstance().userLogin();
        String guest = new JSONObject(awaitResult(game, 2001).data).getString("openId");
        // openId is "open" plus the uid, so cutting the prefix gives the server uid; the next
        // login then meets a frozen account.
        server.accounts.byUid(guest.substring("open".length())).frozen = true;

        RastarSDKProxy.getInstance().userLogin();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rs_btn_alert_positive).performClick();
        // awaitNew(2001, 1) skips the first login's answer and takes the second, which must carry
        // the same openId after the dialog's positive button thaws the account.
        assertEquals(guest, new JSONObject(awaitNew(2001, 1).data).getString("openId"));
        assertFalse(server.accounts.byUid(guest.substring("open".length())).frozen);
        // During the thaw no answer with code 2002 may reach the game.
        assertEquals(0, count(2002));
    }

    /**
     * The observer only appends name to told, so callers count calls by the list's size.
     */
    private static UserObserver telling(List<String> told, String name) {
        return new UserObserver() {
            @Override
            public void onUserInvalid() {
                told.add(name);
            }
        };
    }
}
