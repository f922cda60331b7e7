/*
 * Drives the phone-login screen up to the slider captcha that comes before the SMS code, then
 * checks both ways it can end. A slide to the server's gap makes the server record a code, and
 * that code logs the player in. A slide anywhere else makes the dialog load a new captcha while
 * nothing is sent. askPhoneCode keeps the screen in a field, so each test can go on typing into
 * the same screen after the captcha closes.
 */
package com.solrotra.sdk.oversea.en.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.user.LoginHarness;
import com.solrotra.sdk.oversea.en.user.activity.RSLoginActivity;
import com.solrotra.standin.server.Accounts;
import com.solrotra.standin.server.UserEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The slider captcha that comes before an SMS code, here the phone login's. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest extends LoginHarness {

    /**
     * Set only by askPhoneCode, so tests must call it before reading this field.
     */
    private RSLoginActivity screen;

    private Dialog askPhoneCode(String phone) {
        screen = openLoginScreen();
        click(screen, R.id.rs_btn_login_type_phone);
        // The account's mobile is stored as "1-5550001111", so the phone number must be typed only
        // after the area button reads "1"; otherwise the code would be keyed to another area.
        waitUntil(() -> "1".contentEquals(((Button) screen.findViewById(R.id.rs_btn_phone_login_area)).getText()));
        click(screen, R.id.rs_btn_phone_login_change_type);
        type(screen, R.id.rs_et_phone_login_phone, phone);
        click(screen, R.id.rs_btn_phone_login_get_vcode);
        // The captcha is taken as the newest dialog, so it is returned only once it exists and is
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void passingTheSliderSendsTheCodeThatLogsIn() throws Exception {
        Accounts.Account account = server.accounts.create("texter", "secret1");
        account.mobile = "1-5550001111";
        Dialog captcha = askPhoneCode("5550001111");
        // GAP is the share of the track where the server expects the piece, so sliding exactly
        // there passes.
        slide(captcha, UserEndpoints.GAP);
        // sentCode looks up by area plus number and stays null until the server has recorded a
        // code, so this polls until the send has happened.
        settle(() -> UserEndpoints.sentCode(server, account.mobile) != null);
        assertFalse(captcha.isShowing());

        type(screen, R.id.rs_et_phone_login_vcode, UserEndpoints.sentCode(server, account.mobile));
        click(screen, R.id.rs_btn_phone_login_sign_in);
        assertEquals("open" + account.uid, new JSONObject(awaitResult(game, 2004).data).getString("openId"));
    }

    @Test
    public void aMisplacedPieceLoadsANewCaptchaAndSendsNothing() {
        Dialog captcha = askPhoneCode("5550002222");
        // The captcha loads counted so far; a rejected slide must add at least one more.
        int loads = server.calls("/api/captcha/capt_init").size();
        // 0.2 of the track is this test's misplaced spot, away from GAP.
        slide(captcha, 0.2f);
        settle(() -> server.calls("/api/captcha/capt_init").size() > loads);
        assertTrue(captcha.isShowing());
        assertNull(UserEndpoints.sentCode(server, "1-5550002222"));

        // Cancelling must give the get-code button back enabled and still send nothing.
        captcha.cancel();
        idle();
        assertTrue(screen.findViewById(R.id.rs_btn_phone_login_get_vcode).isEnabled());
        assertNull(UserEndpoints.sentCode(server, "1-5550002222"));
    }
}
