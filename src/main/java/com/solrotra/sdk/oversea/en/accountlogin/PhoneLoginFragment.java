/*
 * Runs phone login. An area code comes either from the presenter's default or from the picker, and
 * the number is checked on each click. A password or SMS code then goes to the presenter. The
 * presenter answers through the View2 callbacks, and each answer shows a snackbar tip and
 * re-enables the button that was disabled for that request. Getting a code is a chain of three
 * steps: the presenter checks the number format, a captcha must succeed, and then the presenter
 * sends the code with the captcha token. The presenter must be set in onCreate, because
 * onCreateView already asks it for area code data.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.areacode.AreaCodePicker;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeCallback;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeSender;
import com.solrotra.sdk.oversea.en.contract.CountryCodeContract;
import com.solrotra.sdk.oversea.en.login.platform.PhoneLoginPresenterImpl;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.user.entity.AreaCode;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

/**
 * Phone login: area code and number with a password or an SMS code (sent after the captcha), and
 * the way to the phone password reset.
 */
public class PhoneLoginFragment extends BaseFragment implements CountryCodeContract.View2 {

    /**
     * Set in onCreate and never replaced; every request and the area code load go through it.
     */
    private CountryCodeContract.Presenter presenter;
    private View anchorView;
    private View inputView;
    private Button areaCodeButton;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText vcodeEdit;
    private Button getCodeButton;
    private Button signInButton;
    private Button changeTypeButton;

    /**
     * Stays null until showMobileAreaCodeData gives a non-empty default or the picker sets one;
     * checkPhone refuses every request while it is empty.
     */
    private String areaCode;
    /**
     * Snapshot taken by checkPhone on the last click; the code-sending chain uses this value, so
     * edits made to the field during the captcha are not sent.
     */
    private String phone;
    /**
     * true shows the password field; false shows the code field and the get-code button instead;
     * only the change-type button flips it.
     */
    private boolean passwordMode = true;
    /**
     * Passed on as the boolean "loginDialogType == 1", so 1 gives true and any other value, for
     * example 2, gives false.
     */
    private int loginDialogType = 1;

    public static PhoneLoginFragment newInstance(Bundle args) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loginDialogType = getArguments().getInt("extra_login_dialog_type", 1);
        }
        // Must come before onCreateView, which calls presenter.loadMobileAreaCodeData.
        setPresenter(new PhoneLoginPresenterImpl(requireActivity(), this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rastar_sdk_fragment_phone_login, container, false);
        anchorView = root.findViewById(R.id.rs_gl_snackbar_tips_anchor);
        inputView = root.findViewById(R.id.rs_ll_phone_login_input);
        areaCodeButton = root.findViewById(R.id.rs_btn_phone_login_area);
        phoneEdit = root.findViewById(R.id.rs_et_phone_login_phone);
        pwdEdit = root.findViewById(R.id.rs_et_phone_login_pwd);
        vcodeEdit = root.findViewById(R.id.rs_et_phone_login_vcode);
        getCodeButton = root.findViewById(R.id.rs_btn_phone_login_get_vcode);
        signInButton = root.findViewById(R.id.rs_btn_phone_login_sign_in);
        changeTypeButton = root.findViewById(R.id.rs_btn_phone_login_change_type);
        // The forget-password button is looked up inline because only its click matters; all five
        // buttons report to onClick.
        for (View button : new View[]{areaCodeButton, getCodeButton, signInButton, changeTypeButton,
                root.findViewById(R.id.rs_btn_phone_login_forget_pwd)}) {
            button.setOnClickListener(this);
        }
        // Applies the starting mode, password, before any data arrives.
        showLoginType();
        // Asynchronous; the answer arrives as showMobileAreaCodeData or
        // onMobileAreaCodeDataFailed.
        presenter.loadMobileAreaCodeData(requireActivity());
        return root;
    }

    /**
     * Makes the widgets match passwordMode; the toggle button's label names the other mode, the
     * one a click would switch to.
     */
    private void showLoginType() {
        pwdEdit.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        vcodeEdit.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        getCodeButton.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        changeTypeButton.setText(passwordMode ? R.string.rastar_sdk_sign_in_vcode : R.string.rastar_sdk_sign_in_password);
    }

    /**
     * Stores the trimmed number in phone even when the check then fails. The area code is checked
     * first, so with both empty only the area-code tip shows.
     */
    private boolean checkPhone() {
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(areaCode)) {
            showTips(getString(R.string.rastar_sdk_mobile_area_code_invalid));
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showTips(getString(R.string.rastar_sdk_please_input_phone));
            return false;
        }
        return true;
    }

    /**
     * Trimmed text is checked, so a field holding only spaces counts as empty and shows the given
     * tip.
     */
    private boolean checkInput(EditText edit, int emptyTips) {
        if (TextUtils.isEmpty(edit.getText().toString().trim())) {
            showTips(getString(emptyTips));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == RSTitleBar.BACK_BUTTON_ID) {
            back(1);
        } else if (id == R.id.rs_btn_phone_login_area) {
            // Reads the SDK-wide cached list, not the presenter's answer; while it is null the
            // click does nothing.
            MobileAreaCodeData data = RastarSdkCore.getInstance().getMobileAreaCodeData();
            if (data != null) {
                AreaCodePicker.show(requireActivity(), data.getArea_code_country_data(), 5, inputView, new AreaCodePicker.OnAreaCodeSelectListener() {
                    @Override
                    public void onSelect(int position, AreaCode code) {
                        // A pick overrides the default set by showMobileAreaCodeData.
                        areaCode = code.getArea_code();
                        areaCodeButton.setText(areaCode);
                    }
                }, null);
            }
        } else if (id == R.id.rs_btn_phone_login_get_vcode) {
            if (checkPhone()) {
                // Disabled so that repeated taps cannot start overlapping chains; onCodeSent,
                // onCodeSendFailed, a captcha cancel or a captcha error each turn it back on.
                getCodeButton.setEnabled(false);
                presenter.checkMobileFormat(areaCode, phone);
            }
        } else if (id == R.id.rs_btn_phone_login_sign_in) {
            if (!checkPhone()) {
                return;
            }
            // Only the visible field is checked. In password mode with an empty password, the tip
            // shows and the else-if fails on !passwordMode, so nothing is sent and the hidden code
            // field is never read.
            if (passwordMode && checkInput(pwdEdit, R.string.rastar_sdk_please_input_password)) {
                presenter.loginByMobilePassword(areaCode, phone, pwdEdit.getText().toString().trim(), loginDialogType == 1);
            } else if (!passwordMode && checkInput(vcodeEdit, R.string.rastar_sdk_please_input_vcode)) {
                presenter.loginByMobileCode(areaCode, phone, vcodeEdit.getText().toString().trim(), loginDialogType == 1);
            }
        } else if (id == R.id.rs_btn_phone_login_change_type) {
            // Switching mode keeps both fields' text; only their visibility changes.
            passwordMode = !passwordMode;
            showLoginType();
        } else if (id == R.id.rs_btn_phone_login_forget_pwd) {
            // Copies the arguments so the reset screen keeps this screen's login dialog type, then
            // adds the phone type and back level 1.
            Bundle args = new Bundle(getArguments());
            args.putInt(ResetPwdVerifyFragment.EXTRA_TYPE, ResetPwdVerifyFragment.TYPE_PHONE);
            args.putInt("param_back_level", 1);
            openNewFragmentWithoutAnimation(ResetPwdVerifyFragment.newInstance(args));
        }
    }

    @Override
    public void setPresenter(CountryCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTips(String msg) {
        showSnackbarTips(anchorView, msg);
    }

    @Override
    public void showMobileAreaCodeData(MobileAreaCodeData data) {
        // A null or empty default is ignored, leaving areaCode as it was, possibly still null.
        if (data != null && !TextUtils.isEmpty(data.getDefault_area_code())) {
            areaCode = data.getDefault_area_code();
            areaCodeButton.setText(areaCode);
        }
    }

    @Override
    public void onMobileAreaCodeDataFailed(String msg) {
        showTips(msg);
    }

    /**
     * The number is valid: the SMS code is sent once the captcha gives its token.
     */
    @Override
    public void onMobileFormatValid() {
        // Reached only after the presenter accepted the format; the get-code button is still
        // disabled here.
        SmsCodeSender.getInstance().requestCaptcha(requireActivity(), SmsCodeSender.SCENE_SMS_LOGIN, new SmsCodeCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // Sends to the areaCode and phone captured at the click, under scene "login", with
                // the captcha token.
                presenter.sendMobileCode(areaCode, phone, "login", token);
            }

            @Override
            public void onCancel() {
                // A cancel only re-enables the button; no tip is shown.
                getCodeButton.setEnabled(true);
            }

            @Override
            public void onError(int code, String msg) {
                // A captcha error takes the same path as a failed send: tip, then the button is
                // re-enabled.
                onCodeSendFailed(msg);
            }
        });
    }

    @Override
    public void onMobileFormatInvalid(String msg) {
        onCodeSendFailed(msg);
    }

    @Override
    public void onCodeSent(String msg) {
        showTips(msg);
        getCodeButton.setEnabled(true);
        // Moves focus to the code field, since typing the code is the next step.
        vcodeEdit.requestFocus();
    }

    @Override
    public void onCodeSendFailed(String msg) {
        showTips(msg);
        getCodeButton.setEnabled(true);
    }

    @Override
    public void showLoading() {
        // Disabled while a login runs; each failure-type answer below re-enables it, and success
        // closes the screen instead.
        signInButton.setEnabled(false);
    }

    @Override
    public void onLoginSuccess() {
        // The result is set before exit so the host sees a successful login.
        setResult(Activity.RESULT_OK);
        exit();
    }

    @Override
    public void onLoginFailed(String msg) {
        signInButton.setEnabled(true);
        showTips(msg);
    }

    @Override
    public void showActivationRequired(boolean passwordLogin) {
        // The same fixed tip shows whichever way the login was attempted.
        signInButton.setEnabled(true);
        showTips(getString(R.string.rastar_sdk_unfroze_account_success));
    }

    @Override
    public void showLoginTip(boolean passwordLogin, String msg) {
        signInButton.setEnabled(true);
        showTips(msg);
    }
}
