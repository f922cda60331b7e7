/*
 * Walks the full change-password-by-email path in the float window: account manager, choice of
 * method, code verification, new password entry, the success page, then back to the account
 * manager. The server account is first given a bound email and a known password and then re-logged
 * in, so the email option has an address to send to. Each stage waits for the server or the next
 * fragment before typing into the following form. The result is checked both as a game callback
 * and as the stored password.
 */
package com.solrotra.sdk.oversea.en.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.AccountManagerFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.ChangePasswordFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.ChangePasswordTypeFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.PasswordSuccessFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.VerifyCodeFragment;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.standin.server.UserEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AccountHarness {

    @Test
    public void changePasswordWithACodeSentToTheBoundEmail() {
        account().email = "changer@example.com";
        account().password = "old-secret";
        loginAgain();
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeAccount);
        click(window, R.id.rs_tv_float_account_manager_pwd);
        assertTrue(page(window) instanceof ChangePasswordTypeFragment);
        click(window, R.id.rs_ll_float_change_pwd_by_email);
        assertTrue(page(window) instanceof VerifyCodeFragment);

        // The code goes to the bound email set above, so it is read back under that address.
        click(window, R.id.rs_btn_float_verify_code_send);
        waitUntil(() -> UserEndpoints.sentCode(server, "changer@example.com") != null);
        type(window, R.id.rs_et_float_verify_code_vcode, UserEndpoints.sentCode(server, "changer@example.com"));
        click(window, R.id.rs_btn_float_verify_code_next);
        waitUntil(() -> page(window) instanceof ChangePasswordFragment);

        type(window, R.id.rs_et_float_change_pwd_pwd, "new-secret");
        type(window, R.id.rs_et_float_change_pwd_confirm_pwd, "new-secret");
        click(window, R.id.rs_btn_float_change_pwd_submit);
        // Submitting must deliver a result with code 8001 to the game before the success page is
        // checked.
        awaitResult(game, 8001);
        assertTrue(page(window) instanceof PasswordSuccessFragment);
        assertEquals("new-secret", account().password);
        // Back from the success page returns to the account manager, not to the change-password
        // pages.
        click(window, R.id.rs_btn_float_success_page_back);
        assertTrue(page(window) instanceof AccountManagerFragment);
    }
}
