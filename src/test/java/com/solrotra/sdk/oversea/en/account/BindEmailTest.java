/*
 * Drives the float window's bind-email page end to end against the server. Each test opens the
 * account page, moves to the email form, types into its fields, and then checks three things:
 * which fragment is shown, what tip text appears, and what the server recorded. The verification
 * code is never guessed. It is read back with UserEndpoints.sentCode after the get-code click, so
 * the code step always follows the send step. Server call counts are compared before and after an
 * action to prove that a client-side check stopped a request.
 */
package com.solrotra.sdk.oversea.en.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.AccountManagerFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.BindEmailFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.PasswordSuccessFragment;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.standin.server.UserEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindEmailTest extends AccountHarness {

    /**
     * Shared entry point: opens the window on the account page and taps the email row. The
     * assertion fails the test early if that tap lands anywhere but BindEmailFragment.
     */
    private RSFloatWindowActivity openBindEmail() {
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeAccount);
        click(window, R.id.rs_tv_float_account_manager_email);
        assertTrue(page(window) instanceof BindEmailFragment);
        return window;
    }

    @Test
    public void bindEmailThenCheckBindInfo() {
        RSFloatWindowActivity window = openBindEmail();
        type(window, R.id.rs_et_float_bind_email_email, "player@example.com");
        click(window, R.id.rs_btn_float_bind_email_get_code);
        // sentCode stays null until the send request has reached the server, so reading it before
        // this wait would type null into the code field.
        waitUntil(() -> UserEndpoints.sentCode(server, "player@example.com") != null);
        type(window, R.id.rs_et_float_bind_email_verification_code, UserEndpoints.sentCode(server, "player@example.com"));
        type(window, R.id.rs_et_float_bind_email_pwd, "secret1");
        click(window, R.id.rs_btn_float_bind_email_bind);
        waitUntil(() -> page(window) instanceof PasswordSuccessFragment);

        // Checks both sides: the server account holds the address, and the SDK's bind info map
        // reports "email" as true.
        assertEquals("player@example.com", account().email);
        assertEquals(true, RastarSDKProxy.getInstance().checkBindInfo().get("email"));
        click(window, R.id.rs_btn_float_success_page_back);
        assertTrue(page(window) instanceof AccountManagerFragment);
    }

    @Test
    public void malformedEmailShowsTheTipAndSendsNothing() {
        RSFloatWindowActivity window = openBindEmail();
        // Snapshot of send_email calls made so far. The count must be unchanged after the click,
        // which proves the malformed address is rejected before any request.
        int sent = server.calls("/api/user/send_email").size();
        type(window, R.id.rs_et_float_bind_email_email, "player-at-example");
        click(window, R.id.rs_btn_float_bind_email_get_code);
        assertEquals(window.getString(R.string.rastar_sdk_please_input_email), tip(window, R.id.rs_tv_float_bind_email_tips));
        assertEquals(sent, server.calls("/api/user/send_email").size());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        RSFloatWindowActivity window = openBindEmail();
        type(window, R.id.rs_et_float_bind_email_email, "wrong.code@example.com");
        click(window, R.id.rs_btn_float_bind_email_get_code);
        waitUntil(() -> UserEndpoints.sentCode(server, "wrong.code@example.com") != null);
        // Deliberately not the code the server sent. The bind request is then answered with the
        // server's error text, which the page must show verbatim while staying on
        // BindEmailFragment.
        type(window, R.id.rs_et_float_bind_email_verification_code, "000000x");
        type(window, R.id.rs_et_float_bind_email_pwd, "secret1");
        click(window, R.id.rs_btn_float_bind_email_bind);
        waitUntil(() -> !tip(window, R.id.rs_tv_float_bind_email_tips).isEmpty());
        assertEquals("Wrong verification code", tip(window, R.id.rs_tv_float_bind_email_tips));
        assertTrue(page(window) instanceof BindEmailFragment);
    }
}
