/*
 * Exercises phone binding and the phone-verified password change in the float window. Phone flows
 * add two steps to the email ones: the area-code button must be enabled before the number is
 * typed, and a captcha must be passed after tapping send before the server issues an SMS code. The
 * server keys sent codes by area code and number joined with a dash, so a number typed as 5550001
 * is looked up as "1-5550001", and account().mobile is stored in the same form. Each test uses its
 * own number, so one test cannot read another's code.
 */
package com.solrotra.sdk.oversea.en.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.ChangePasswordFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.PasswordSuccessFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.VerifyCodeFragment;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.standin.server.UserEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends AccountHarness {

    /**
     * Leaves the page with the phone number and the correct code filled in but no password, so
     * each caller chooses whether to complete it or leave it empty.
     */
    private RSFloatWindowActivity phonePageWithCode(String phone) {
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeBindPhone);
        settle(() -> window.findViewById(R.id.rs_btn_float_bind_phone_area_code).isEnabled());
        type(window, R.id.rs_et_float_bind_phone_phone, phone);
        click(window, R.id.rs_btn_float_bind_phone_send_vcode);
        passCaptcha();
        // The lookup key is "1-" plus the typed number, the form the server records. A null result
        // means the SMS request has not arrived yet.
        settle(() -> UserEndpoints.sentCode(server, "1-" + phone) != null);
        type(window, R.id.rs_et_float_bind_phone_verification_code, UserEndpoints.sentCode(server, "1-" + phone));
        return window;
    }

    @Test
    public void bindPhoneAfterTheCaptchaAndTheSmsCode() {
        RSFloatWindowActivity window = phonePageWithCode("5550001");
        type(window, R.id.rs_et_float_bind_phone_pwd, "secret1");
        click(window, R.id.rs_btn_float_bind_phone_bind);
        settle(() -> page(window) instanceof PasswordSuccessFragment);
        assertEquals("1-5550001", account().mobile);
        assertEquals(true, RastarSDKProxy.getInstance().checkBindInfo().get("mobile"));
    }

    @Test
    public void bindStaysPossibleAfterAMissingPassword() {
        RSFloatWindowActivity window = phonePageWithCode("5550002");
        // Bind is tapped with the password field left empty.
        click(window, R.id.rs_btn_float_bind_phone_bind);
        settle(() -> !tip(window, R.id.rs_tv_float_bind_phone_tips).isEmpty());
        assertEquals(window.getString(R.string.rastar_sdk_please_input_password), tip(window, R.id.rs_tv_float_bind_phone_tips));
        // After the missing-password tip, the bind button must still be enabled so the user can
        // fill in the password and retry.
        assertTrue(window.findViewById(R.id.rs_btn_float_bind_phone_bind).isEnabled());
    }

    @Test
    public void changePasswordWithASmsToTheBoundPhone() {
        // Gives the logged-in account a bound phone and a known old password. loginAgain is called
        // next, so the client works from the updated account before the account page is opened.
        account().mobile = "1-5550003";
        account().password = "old-secret";
        loginAgain();
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeAccount);
        click(window, R.id.rs_tv_float_account_manager_pwd);
        click(window, R.id.rs_ll_float_change_pwd_by_phone);
        assertTrue(page(window) instanceof VerifyCodeFragment);
        click(window, R.id.rs_btn_float_verify_code_send);
        passCaptcha();
        settle(() -> UserEndpoints.sentCode(server, "1-5550003") != null);
        type(window, R.id.rs_et_float_verify_code_vcode, UserEndpoints.sentCode(server, "1-5550003"));
        click(window, R.id.rs_btn_float_verify_code_next);
        settle(() -> page(window) instanceof ChangePasswordFragment);

        type(window, R.id.rs_et_float_change_pwd_pwd, "new-secret");
        type(window, R.id.rs_et_float_change_pwd_confirm_pwd, "new-secret");
        click(window, R.id.rs_btn_float_change_pwd_submit);
        settle(() -> page(window) instanceof PasswordSuccessFragment);
        // The server-side password must now hold the new value.
        assertEquals("new-secret", account().password);
    }
}
