/*
 * Drives the SDK's login activity under Robolectric through password, email-code, registration,
 * password-reset, Google and Facebook sign-in, against the test `server` that the harness holds.
 * Each test seeds accounts on `server`, then taps and types into the screen's views and waits for
 * the asynchronous work to finish. It then checks what the `game` activity received, which toast
 * or dialog showed, or what the server recorded. The @After clears the static platform test hooks.
 * The helpers at the end hold the steps that several tests share.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.user.LoginHarness;
import com.solrotra.sdk.oversea.en.user.activity.RSLoginActivity;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.standin.server.Accounts;
import com.solrotra.standin.server.UserEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends LoginHarness {

    /**
     * GoogleSignIn, PlayersClient and LoginManager take their test values through static setters,
     * so a value one test sets would still be there in the next test unless it is reset to null
     * here.
     */
    @After
    public void signOutOfPlatforms() {
        GoogleSignIn.setTestAccount(null);
        PlayersClient.setTestPlayer(null);
        LoginManager.setTestAccessToken(null);
    }

    @Test
    public void emailLoginWithACode() throws Exception {
        // The account is created with a name and password only; the email is then set on the
        // record so that the code login can address it.
        Accounts.Account account = server.accounts.create("coder", "secret1");
        account.email = "coder@example.com";
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_account);
        // Switches the account form from password entry to verification-code entry, the same
        // toggle emptyFieldsAreCheckedBeforeAnyRequest uses before its check for a missing code.
        click(screen, R.id.rs_btn_account_login_change_type);
        type(screen, R.id.rs_et_account_login_account, account.email);
        click(screen, R.id.rs_btn_account_login_get_vcode);
        // The code is sent asynchronously, so the test waits until the server holds one for this
        // address before reading it back.
        waitUntil(() -> UserEndpoints.sentCode(server, account.email) != null);
        type(screen, R.id.rs_et_account_login_vcode, UserEndpoints.sentCode(server, account.email));
        click(screen, R.id.rs_btn_account_login_sign_in);
        // The openId in the JSON data of the result with code 2004 is "open" followed by the uid;
        // for example, uid 7 gives "open7".
        assertEquals("open" + account.uid, new JSONObject(awaitResult(game, 2004).data).getString("openId"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndLogsNoOneIn() {
        server.accounts.create("carol", "secret1");
        RSLoginActivity screen = openLoginScreen();
        signIn(screen, "carol", "wrong");
        // The sign-in button being enabled again marks that the failed request has come back, so
        // the toast is read only after that.
        waitUntil(() -> screen.findViewById(R.id.rs_btn_account_login_sign_in).isEnabled());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // Neither a result with code 2004 nor a finishing screen may follow a wrong password.
        assertEquals(0, count(2004));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void frozenAccountThawedFromTheScreenSignsInAgain() throws Exception {
        Accounts.Account account = server.accounts.create("icy", "secret1");
        RSLoginActivity first = openLoginScreen();
        signIn(first, "icy", "secret1");
        awaitResult(game, 2004);
        // Robolectric does not hand a finished activity's result to the activity that started it,
        // so the login screen's result code is passed to `game` by hand.
        shadowOf(game).receiveResult(first.getIntent(), shadowOf(first).getResultCode(), null);
        // The account is frozen only after the first login and logout, so it is the second sign-in
        // that meets the frozen state.
        account.frozen = true;
        RastarSDKProxy.getInstance().userLogout();

        signIn(openLoginScreen(), "icy", "secret1");
        // For the frozen account the screen shows a dialog, and pressing its positive button is
        // the step that lets this login go through.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rs_btn_alert_positive).performClick();
        // The first login already produced one result with code 2004, so this waits through
        // awaitNew rather than awaitResult.
        assertEquals("open" + account.uid, new JSONObject(awaitNew(2004, 1).data).getString("openId"));
    }

    @Test
    public void emptyFieldsAreCheckedBeforeAnyRequest() {
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_account);
        // The login calls made so far are counted, so the last assertion proves that neither
        // empty-field attempt reached /api/user/login.
        int logins = server.calls("/api/user/login").size();
        type(screen, R.id.rs_et_account_login_account, "carol");
        click(screen, R.id.rs_btn_account_login_sign_in);
        // A name with no password is rejected on the screen with the password prompt.
        assertEquals(screen.getString(R.string.rastar_sdk_please_input_password), ShadowToast.getTextOfLatestToast());

        // In code mode, a name with no code typed gets the code prompt instead.
        click(screen, R.id.rs_btn_account_login_change_type);
        type(screen, R.id.rs_et_account_login_account, "carol@example.com");
        click(screen, R.id.rs_btn_account_login_sign_in);
        assertEquals(screen.getString(R.string.rastar_sdk_please_input_vcode), ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.calls("/api/user/login").size());
    }

    @Test
    public void registerWithEmailLogsIn() throws Exception {
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_account);
        click(screen, R.id.rs_btn_account_login_register_account);
        type(screen, R.id.rs_et_register_uname, "newbie");
        type(screen, R.id.rs_et_register_email, "newbie@example.com");
        click(screen, R.id.rs_btn_register_get_vcode);
        waitUntil(() -> UserEndpoints.sentCode(server, "newbie@example.com") != null);
        type(screen, R.id.rs_et_register_vcode, UserEndpoints.sentCode(server, "newbie@example.com"));
        type(screen, R.id.rs_et_register_pwd, "secret1");
        click(screen, R.id.rs_btn_register_submit);

        // Registration both logs in and stores the account. The record found by email must own the
        // openId and keep the typed name and password.
        String openId = new JSONObject(awaitResult(game, 2004).data).getString("openId");
        Accounts.Account account = server.accounts.find("newbie@example.com");
        assertEquals("open" + account.uid, openId);
        assertEquals("newbie", account.uname);
        assertEquals("secret1", account.password);
    }

    @Test
    public void resetPasswordByEmail() {
        Accounts.Account account = server.accounts.create("forgetful", "old-pwd");
        account.email = "forgetful@example.com";
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_account);
        click(screen, R.id.rs_btn_account_login_forget_pwd);
        type(screen, R.id.rs_et_reset_pwd_account, account.email);
        click(screen, R.id.rs_btn_reset_pwd_verify_get_code);
        waitUntil(() -> UserEndpoints.sentCode(server, account.email) != null);
        type(screen, R.id.rs_et_reset_pwd_verify_code, UserEndpoints.sentCode(server, account.email));
        click(screen, R.id.rs_btn_reset_pwd_verify_next);
        setNewPassword(screen, "new-pwd");
        assertEquals("new-pwd", account.password);
    }

    @Test
    public void resetPasswordByPhoneThroughTheCaptcha() {
        Accounts.Account account = server.accounts.create("dialer", "old-pwd");
        account.mobile = "1-5551234567";
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_phone);
        click(screen, R.id.rs_btn_phone_login_forget_pwd);
        // The account's mobile is "1-5551234567", so the test waits for the area button to show
        // "1" and then types only the rest of the number.
        waitUntil(() -> "1".contentEquals(((android.widget.Button) screen.findViewById(R.id.rs_btn_reset_pwd_verify_phone_area)).getText()));
        type(screen, R.id.rs_et_reset_pwd_phone, "5551234567");
        click(screen, R.id.rs_btn_reset_pwd_verify_get_code);
        // Asking for a phone code first opens a captcha dialog. The test slides it by
        // UserEndpoints.GAP, and only after that does it look up the sent code.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        slide(ShadowDialog.getLatestDialog(), UserEndpoints.GAP);
        settle(() -> UserEndpoints.sentCode(server, account.mobile) != null);
        type(screen, R.id.rs_et_reset_pwd_verify_code, UserEndpoints.sentCode(server, account.mobile));
        click(screen, R.id.rs_btn_reset_pwd_verify_next);
        setNewPassword(screen, "new-pwd");
        assertEquals("new-pwd", account.password);
    }

    @Test
    public void googleLogin() throws Exception {
        // The Player's id "player-g1" is the value the server later binds under "google_play"; the
        // Google account itself is only needed for sign-in to succeed.
        GoogleSignIn.setTestAccount(GoogleSignInAccount.forTest("g-1", null, "Gina"));
        PlayersClient.setTestPlayer(new Player() {
            @Override
            public String getPlayerId() {
                return "player-g1";
            }

            @Override
            public String getDisplayName() {
                return "Gina";
            }
        });
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_google);
        answerPlatform(screen, Activity.RESULT_OK);

        String openId = new JSONObject(awaitResult(game, 2004).data).getString("openId");
        // The account bound to the Google player id must be the one whose uid forms the openId.
        assertEquals("open" + server.accounts.byBind("google_play", "player-g1").uid, openId);
    }

    @Test
    public void cancelledGoogleSignInKeepsTheScreen() {
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_google);
        // After a cancelled sign-in, the Google button is enabled again, the screen stays open,
        // and no result with code 2004 arrives.
        answerPlatform(screen, Activity.RESULT_CANCELED);
        assertTrue(screen.findViewById(R.id.rs_btn_login_type_google).isEnabled());
        assertTrue(!screen.isFinishing());
        assertEquals(0, count(2004));
    }

    @Test
    public void facebookLogin() throws Exception {
        LoginManager.setTestAccessToken(new AccessToken("fb-token-1", "app", "fb-user-1"));
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_facebook);
        answerPlatform(screen, Activity.RESULT_OK);
        // The profile is published only after the sign-in page has answered, and the login is
        // still expected to complete.
        Profile.setCurrentProfile(new Profile("fb-user-1", "Fay", null, "Book", "Fay Book", Uri.parse("https://example.com/fay")));

        String openId = new JSONObject(awaitResult(game, 2004).data).getString("openId");
        // The Facebook binding is keyed by the access-token string "fb-token-1", not by the user
        // id.
        assertEquals("open" + server.accounts.byBind("face_book", "fb-token-1").uid, openId);
    }

    @Test
    public void facebookProfileWithoutALinkLogsIn() {
        LoginManager.setTestAccessToken(new AccessToken("fb-token-2", "app", "fb-user-2"));
        RSLoginActivity screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_facebook);
        answerPlatform(screen, Activity.RESULT_OK);
        // A profile whose link is null must still lead to a result with code 2004.
        Profile.setCurrentProfile(new Profile("fb-user-2", "Fay", null, "Book", "Fay Book", null));

        awaitResult(game, 2004);
    }

    /** What Google's or Facebook's sign-in page answers the login screen. */
    private static void answerPlatform(RSLoginActivity screen, int resultCode) {
        idle();
        // Reads the intent the screen most recently started for a result, which is the platform's
        // sign-in page, and answers it with resultCode and an empty Intent. The idle() calls
        // before and after let the click and the answer be handled.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, resultCode, new Intent());
        idle();
    }

    /**
     * Fills the password form and taps sign-in without waiting for any answer; callers wait for
     * the outcome they expect.
     */
    private static void signIn(RSLoginActivity screen, String account, String password) {
        click(screen, R.id.rs_btn_login_type_account);
        type(screen, R.id.rs_et_account_login_account, account);
        type(screen, R.id.rs_et_account_login_pwd, password);
        click(screen, R.id.rs_btn_account_login_sign_in);
    }

    private void setNewPassword(RSLoginActivity screen, String password) {
        // The set-password form appears only after the verify step succeeds, so it is waited for
        // before typing. Both fields get the same password, and the result with code 8001 and the
        // success page confirm the reset.
        waitUntil(() -> screen.findViewById(R.id.rs_et_set_pwd_pwd) != null);
        type(screen, R.id.rs_et_set_pwd_pwd, password);
        type(screen, R.id.rs_et_set_pwd_again_pwd, password);
        click(screen, R.id.rs_btn_set_pwd_submit);
        assertEquals("account reset password success", awaitResult(game, 8001).msg);
        assertNotNull(screen.findViewById(R.id.rs_tv_success_page_operation));
    }
}
