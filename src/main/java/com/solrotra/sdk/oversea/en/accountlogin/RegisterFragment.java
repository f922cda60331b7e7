/*
 * Runs email registration. The email must pass RegexUtils.isEmail before a code is requested or
 * the form is submitted. Submitting then checks the code and the password for text. A non-empty
 * user name goes to the presenter for checking first, and registration continues in
 * onUserNameValid; an empty one registers at once. Presenter answers return through View2
 * callbacks that show a snackbar tip and re-enable the button disabled for that request, and
 * success sets RESULT_OK and exits.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrotra.sdk.library.utils.RegexUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.contract.RegisterContract;
import com.solrotra.sdk.oversea.en.login.platform.RegisterPresenterImpl;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;

/**
 * Email registration: an optional user name (checked first when given), the email with its code
 * and a password. A registration logs in.
 */
public class RegisterFragment extends BaseFragment implements RegisterContract.View2 {

    private RegisterContract.Presenter presenter;
    private View anchorView;
    private EditText unameEdit;
    private EditText emailEdit;
    private EditText vcodeEdit;
    private EditText pwdEdit;
    private View getCodeButton;
    private View submitButton;
    /**
     * Defaults to 1 without arguments; register turns it into the boolean "== 1".
     */
    private int loginDialogType = 1;

    public static RegisterFragment newInstance(Bundle args) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loginDialogType = getArguments().getInt("extra_login_dialog_type", 1);
        }
        // Created here so it exists before any click can reach onClick.
        setPresenter(new RegisterPresenterImpl(requireActivity(), this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rastar_sdk_fragment_register, container, false);
        anchorView = root.findViewById(R.id.rs_gl_snackbar_tips_anchor);
        unameEdit = root.findViewById(R.id.rs_et_register_uname);
        emailEdit = root.findViewById(R.id.rs_et_register_email);
        vcodeEdit = root.findViewById(R.id.rs_et_register_vcode);
        pwdEdit = root.findViewById(R.id.rs_et_register_pwd);
        getCodeButton = root.findViewById(R.id.rs_btn_register_get_vcode);
        submitButton = root.findViewById(R.id.rs_btn_register_submit);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Applied to the password field only.
        forbidCNInput(pwdEdit);
        return root;
    }

    /**
     * Every check and request uses this trimmed text, so spaces-only input counts as empty and
     * surrounding spaces are never sent.
     */
    private String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    /**
     * Shows the email tip and returns false when the trimmed email is not an email address by
     * RegexUtils.
     */
    private boolean checkEmail() {
        if (!RegexUtils.isEmail(text(emailEdit))) {
            showTips(getString(R.string.rastar_sdk_email_incorrect_tips));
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
        } else if (id == R.id.rs_btn_register_get_vcode) {
            if (checkEmail()) {
                // Stays disabled until onCodeSent or onCodeSendFailed re-enables it.
                getCodeButton.setEnabled(false);
                presenter.sendRegisterCode(text(emailEdit));
            }
        } else if (id == R.id.rs_btn_register_submit) {
            if (!checkEmail()) {
                return;
            }
            // Checks run in order: email, code, password, then the name. The first one that fails
            // shows its tip and nothing is sent.
            if (TextUtils.isEmpty(text(vcodeEdit))) {
                showTips(getString(R.string.rastar_sdk_please_input_vcode));
            } else if (TextUtils.isEmpty(text(pwdEdit))) {
                showTips(getString(R.string.rastar_sdk_please_input_password));
            } else if (TextUtils.isEmpty(text(unameEdit))) {
                // An empty name skips the name check entirely.
                register();
            } else {
                // Disabled during the name check. onUserNameInvalid re-enables it; on a valid
                // name, register runs with the button still disabled, and only onRegisterFailed
                // turns it on again.
                submitButton.setEnabled(false);
                presenter.checkUserName(text(unameEdit));
            }
        }
    }

    /**
     * The last flag reaches the SDK as its login-or-switch flag (2001 or 2004), so it is this
     * screen's login type; there is no marketing consent on this screen.
     */
    private void register() {
        presenter.registerByEmail(text(unameEdit), text(pwdEdit), text(emailEdit), text(vcodeEdit), loginDialogType == 1);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTips(String msg) {
        showSnackbarTips(anchorView, msg);
    }

    @Override
    public void onCodeSent(String msg) {
        showTips(msg);
        // The button is re-enabled so another code can be requested; focus moves to the code
        // field.
        getCodeButton.setEnabled(true);
        vcodeEdit.requestFocus();
    }

    @Override
    public void onCodeSendFailed(String msg) {
        showTips(msg);
        getCodeButton.setEnabled(true);
    }

    @Override
    public void onUserNameValid() {
        // Continues the submit that paused for the name check; the fields are read again here, at
        // the moment of this callback.
        register();
    }

    @Override
    public void onUserNameInvalid(String msg) {
        submitButton.setEnabled(true);
        showTips(msg);
    }

    @Override
    public void showLoading() {
        // Also covers the case where the name was empty and the button was never disabled in
        // onClick.
        submitButton.setEnabled(false);
    }

    @Override
    public void onRegisterSuccess() {
        // The result is set before exit so the host sees success.
        setResult(Activity.RESULT_OK);
        exit();
    }

    @Override
    public void onRegisterFailed(String msg) {
        submitButton.setEnabled(true);
        showTips(msg);
    }
}
