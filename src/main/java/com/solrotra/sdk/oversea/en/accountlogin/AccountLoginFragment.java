/*
 * Shows one login screen that switches between account-and-password sign-in and email-and-code
 * sign-in, checks the input, and hands each request to the presenter built in onCreate. The
 * change-type button's tag records which layout is showing: switchLoginType flips it and clears
 * every field, and the click handler reads it to choose signIn or signInWithVcode. A tap disables
 * the sign-in or send button until a presenter callback enables it again or the login finishes. A
 * main-thread Handler runs a 60-second resend countdown on the send button by posting messages to
 * itself, and onDestroyView cancels it.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.library.utils.RegexUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.input.InputIconWatcher;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.en.contract.ResetPasswordContract;
import com.solrotra.sdk.oversea.en.login.platform.EmailLoginPresenterImpl;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.framework.utils.CommonUtil;

public class AccountLoginFragment extends BaseFragment implements
        ResetPasswordContract.View2, Handler.Callback {
    /**
     * The what code for every countdown message; each message carries the seconds left in arg1.
     */
    private static final int MSG_RESEND = 0x001;

    private ResetPasswordContract.Presenter presenter;
    private ImageView accountIcon, passwordIcon, vcodeIcon;
    private EditText accountInput, passwordInput, vcodeInput;
    private ImageButton passwordVisibilityButton;
    private Button getVcodeButton, signInButton, changeTypeButton, registerButton, forgetPwdButton;
    private View snackbarAnchor;
    private ImageButton accountClearButton;

    private String account, vcode, password;
    /**
     * Filled in onCreate as the resend text plus " %ds", so an arg1 of 60 formats to that text
     * followed by " 60s"; it stays empty until then.
     */
    private String resendFormat = "";
    /**
     * Bound to the main looper with this fragment as its callback, so countdown messages run
     * handleMessage on the UI thread and keep the fragment referenced while they are pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Defaults to 1. Every sign-in call passes loginDialogType == 1 as the login flag (true =
     * login, false = switch account), whichever input mode is showing.
     */
    private int loginDialogType = 1;

    public AccountLoginFragment() {
    }

    /**
     * A null Bundle leaves the arguments unset, so onCreate keeps loginDialogType at 1.
     */
    public static AccountLoginFragment newInstance(Bundle args) {
        AccountLoginFragment fragment = new AccountLoginFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Runs once per inflated view from onCreateView: it caches the views, routes every click to
     * onClick, and finishes by laying out the first login mode.
     */
    private void initViews(View root) {
        snackbarAnchor = root.findViewById(R.id.rs_gl_snackbar_tips_anchor);
        accountInput = root.findViewById(R.id.rs_et_account_login_account);
        passwordInput = root.findViewById(R.id.rs_et_account_login_pwd);
        vcodeInput = root.findViewById(R.id.rs_et_account_login_vcode);
        passwordVisibilityButton = root.findViewById(R.id.rs_ibtn_account_login_pwd_visibility);
        getVcodeButton = root.findViewById(R.id.rs_btn_account_login_get_vcode);
        signInButton = root.findViewById(R.id.rs_btn_account_login_sign_in);
        changeTypeButton = root.findViewById(R.id.rs_btn_account_login_change_type);
        registerButton = root.findViewById(R.id.rs_btn_account_login_register_account);
        forgetPwdButton = root.findViewById(R.id.rs_btn_account_login_forget_pwd);
        accountClearButton = root.findViewById(R.id.rs_ibtn_account_login_account_clear);
        accountClearButton.setOnClickListener(this);

        // The email-address text variation changes the keyboard, not which text is accepted.
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Starts masked; the visibility button's tag is still unset, which isPasswordVisible reads
        // as hidden, so the icon state and the text agree.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        forbidCNInput(passwordInput);

        signInButton.setOnClickListener(this);
        changeTypeButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        getVcodeButton.setOnClickListener(this);
        passwordVisibilityButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        accountIcon = root.findViewById(R.id.rs_iv_account_login_account_icon);
        passwordIcon = root.findViewById(R.id.rs_iv_account_login_pwd_icon);
        vcodeIcon = root.findViewById(R.id.rs_iv_account_login_vcode_icon);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        accountInput.addTextChangedListener(watcher);
        vcodeInput.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);

        vcodeInput.addTextChangedListener(
                new InputIconWatcher(vcodeIcon, R.mipmap.rastar_sdk_ic_input_vcode, R.mipmap.rastar_sdk_ic_input_vcode_s));

        passwordInput.addTextChangedListener(
                new InputIconWatcher(passwordIcon, R.mipmap.rastar_sdk_ic_input_pwd, R.mipmap.rastar_sdk_ic_input_pwd_s));

        // Preset to false so the switchLoginType call below takes its else branch and the screen
        // opens in password mode with the tag set to true.
        changeTypeButton.setTag(Boolean.FALSE);
        switchLoginType();
    }

    /**
     * true 切换为邮箱登录，假 切换到用户名登录
     */
    private void switchLoginType() {
        // Every switch clears all three fields, so text typed in one mode never carries into the
        // other.
        accountInput.setText("");
        passwordInput.setText("");
        vcodeInput.setText("");

        // A true tag means the password layout is showing, so this branch moves to the code
        // layout: email icon and hint, code field and send button shown, password widgets gone.
        if (isPasswordMode()) {
            accountIcon.setImageResource(R.mipmap.rastar_sdk_ic_input_email);
            accountInput.addTextChangedListener(
                    new InputIconWatcher(accountIcon, R.mipmap.rastar_sdk_ic_input_email, R.mipmap.rastar_sdk_ic_input_email_s));
            passwordInput.setVisibility(View.GONE);
            passwordIcon.setVisibility(View.GONE);
            passwordVisibilityButton.setVisibility(View.GONE);
            vcodeInput.setVisibility(View.VISIBLE);
            vcodeIcon.setVisibility(View.VISIBLE);
            getVcodeButton.setVisibility(View.VISIBLE);
            forgetPwdButton.setVisibility(View.VISIBLE);
            changeTypeButton.setText(R.string.rastar_sdk_sign_in_password);
            accountInput.setHint(R.string.rastar_sdk_please_input_email);
            // false marks the code layout, where checkAccountInput then requires an email address.
            changeTypeButton.setTag(false);
        } else {
            accountIcon.setImageResource(R.mipmap.rastar_sdk_ic_input_account);
            accountInput.addTextChangedListener(
                    new InputIconWatcher(accountIcon, R.mipmap.rastar_sdk_ic_input_account, R.mipmap.rastar_sdk_ic_input_account_s));
            passwordInput.setVisibility(View.VISIBLE);
            passwordIcon.setVisibility(View.VISIBLE);
            passwordVisibilityButton.setVisibility(View.VISIBLE);
            vcodeInput.setVisibility(View.GONE);
            vcodeIcon.setVisibility(View.GONE);
            getVcodeButton.setVisibility(View.GONE);
            forgetPwdButton.setVisibility(View.VISIBLE);
            changeTypeButton.setText(R.string.rastar_sdk_sign_in_vcode);
            accountInput.setHint(R.string.rastar_sdk_please_input_account_or_email);
            // The tag stores the layout now shown. isPasswordMode reads it on the next click and on
            // the next switch.
            changeTypeButton.setTag(true);
        }
    }

    /**
     * A missing tag counts as password mode; otherwise only a tag whose text is "true", in any
     * case, does, so Boolean.TRUE and "TRUE" both match while any other value reads as code mode.
     */
    private boolean isPasswordMode() {
        Object tag = changeTypeButton.getTag();
        if (tag == null) {
            return true;
        }
        try {
            return Boolean.parseBoolean(String.valueOf(tag));
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Parses the tag as isPasswordMode does, but a missing tag means hidden, matching the masked
     * start set in initViews.
     */
    private boolean isPasswordVisible() {
        Object tag = passwordVisibilityButton.getTag();
        if (tag == null) {
            return false;
        }
        try {
            return Boolean.parseBoolean(String.valueOf(tag));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 跳转到注册页面
     */
    private void openRegisterPage() {
        if (getActivity() == null) {
            return;
        }
        // The register page receives this fragment's arguments as they are.
        openNewFragmentWithoutAnimation(RegisterFragment.newInstance(getArguments()));
    }

    private boolean checkVcodeInput() {
        // Keeps the trimmed code in the vcode field for the sign-in click; input made only of
        // spaces counts as empty.
        vcode = vcodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            showTips(getString(R.string.rastar_sdk_please_input_vcode));
            return false;
        }
        return true;
    }

    private boolean checkAccountInput() {
        // The trimmed value is kept in the account field, which sign-in, sendVcode and the
        // unfreeze retry all reuse.
        account = accountInput.getText().toString().trim();

        if (isPasswordMode()) {
            if (TextUtils.isEmpty(account)) {
                showTips(getString(R.string.rastar_sdk_please_input_account_or_email));
                return false;
            } else {
                return true;
            }
        } else {
            // Code mode needs an email, so "user01" fails here though password mode would accept
            // it; an empty string fails before RegexUtils.isEmail runs.
            if (TextUtils.isEmpty(account) || !RegexUtils.isEmail(account)) {
                showTips(getString(R.string.rastar_sdk_email_incorrect_tips));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 校验密码，必须有内容
     */
    private boolean checkPasswordInput() {
        // Trims before checking, so the password sent is the trimmed text and one made only of
        // spaces is refused.
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showTips(getString(R.string.rastar_sdk_please_input_password));
            return false;
        }
        return true;
    }

    @Override
    public void onSignInSuccess() {
    }

    @Override
    public void onLoginDone() {
        // Login finished: the inputs are wiped before the fragment reports RESULT_OK and exits.
        accountInput.setText("");
        passwordInput.setText("");
        vcodeInput.setText("");

        setResult(Activity.RESULT_OK);
        exit();
    }

    @Override
    public void onCodeError(String err) {
        // Enables sign-in again after the click disabled it, so the user can retry.
        signInButton.setEnabled(true);
        showTips(err);
    }

    @Override
    public void onSendCodeFailed(String err) {
        showTips(err);
        // Stops the countdown so a pending message cannot later overwrite the restored send
        // button.
        if (handler.hasMessages(MSG_RESEND)) {
            handler.removeMessages(MSG_RESEND);
        }
        getVcodeButton.setText(R.string.rastar_sdk_send);
        getVcodeButton.setEnabled(true);
        getVcodeButton.requestLayout();
    }

    @Override
    public void onVcodeFailed(String err) {
        showTips(err);
        getVcodeButton.requestLayout();
        // The countdown is left running; focus moves to the code field so a corrected code can be
        // typed.
        vcodeInput.requestFocus();
    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTips(String msg) {
        showSnackbarTips(snackbarAnchor, msg);
    }

    @Override
    public void onUnfreezeResult(boolean passwordLogin) {
        // true retries password sign-in with the account and password last stored by the check
        // methods and disables the button again; false prepares for a new code by cancelling the
        // countdown, clearing the code field and restoring the send button.
        if (passwordLogin) {
            showTips(getString(R.string.rastar_sdk_unfroze_account_success));
            signInButton.setEnabled(false);
            // 跳转登录
            presenter.signIn(account, password, loginDialogType == 1);
        } else {
            showTips(getString(R.string.rastar_sdk_unfroze_account_success_and_resend_code));
            signInButton.setEnabled(true);

            if (handler.hasMessages(MSG_RESEND)) {
                handler.removeMessages(MSG_RESEND);
            }

            vcodeInput.setText("");
            getVcodeButton.setText(R.string.rastar_sdk_send);
            getVcodeButton.setEnabled(true);
            getVcodeButton.requestLayout();
        }
    }

    @Override
    public void onSignInError(boolean passwordLogin, String msg) {
        signInButton.setEnabled(true);
        showTips(msg);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Counts down once per second: arg1 is shown as the seconds left and the next message,
        // carrying arg1 - 1, is posted 1000 ms later. Starting at 60 the button reads 60, 59, … 1,
        // and the 61st message, with arg1 0, restores the send text and enables it about 60 s
        // after the tap.
        if (msg.what == MSG_RESEND) {
            // Skips the update when a message arrives before initViews has assigned the button.
            if (getVcodeButton != null) {
                if (msg.arg1 == 0) {
                    getVcodeButton.setText(R.string.rastar_sdk_send);
                    getVcodeButton.setEnabled(true);
                    getVcodeButton.requestLayout();
                } else {
                    getVcodeButton.setText(String.format(resendFormat, msg.arg1));
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_RESEND, msg.arg1 - 1, 0), 1000);
                }
            }
            return true;
        }
        // Other what values are reported as unhandled so the Handler can process them itself.
        return false;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, and the keyboard is hidden before any branch.
        super.onClick(v);

        CommonUtil.hideSoftKeyboard(v.getContext(), v);

        if (v.getId() == RSTitleBar.BACK_BUTTON_ID) {
            accountInput.setText("");
            passwordInput.setText("");
            // Back clears the account and password, then goes back one level.
            back(1);
        } else if (v.getId() == signInButton.getId()) {
            // 发起登录
            if (checkAccountInput()) {
                if (isPasswordMode()) {
                    // 密码登录
                    if (checkPasswordInput()) {
                        // Disabled before the request so repeated taps cannot send it twice;
                        // onSignInError, onCodeError and onUnfreezeResult(false) enable it again.
                        signInButton.setEnabled(false);
                        presenter.signIn(account, password, loginDialogType == 1);
                    }
                } else {
                    if (checkVcodeInput()) {
                        signInButton.setEnabled(false);
                        presenter.signInWithVcode(account, vcode, loginDialogType == 1);
                    }
                }

            }
        } else if (v.getId() == changeTypeButton.getId()) {
            switchLoginType();
        } else if (v.getId() == forgetPwdButton.getId()) {
            accountInput.setText("");
            passwordInput.setText("");
            // 忘记密码
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt(ResetPwdVerifyFragment.EXTRA_TYPE, ResetPwdVerifyFragment.TYPE_EMAIL);
            bundle.putInt("param_back_level", 1);
            openNewFragmentWithoutAnimation(ResetPwdVerifyFragment.newInstance(bundle));
        } else if (v.getId() == passwordVisibilityButton.getId()) {
            if (isPasswordVisible()) {
                passwordVisibilityButton.setTag(false);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // The cursor is placed back at the end of the text after the transformation
                // changes.
                passwordInput.setSelection(passwordInput.getText().length());
                passwordVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye_2);
            } else {
                passwordVisibilityButton.setTag(true);
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
                passwordVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye);
            }
        } else if (v.getId() == getVcodeButton.getId()) {
            // 获取验证码
            vcodeInput.setText("");
            if (checkAccountInput()) {
                getVcodeButton.setEnabled(false);
                // The countdown starts at 60 immediately, before the request is sent;
                // onSendCodeFailed and onUnfreezeResult(false) cancel it.
                handler.sendMessage(handler.obtainMessage(MSG_RESEND, 60, 0));
                presenter.sendVcode(account);
            }
        } else if (v.getId() == registerButton.getId()) {
            // 注册
            openRegisterPage();
        } else if (v.getId() == R.id.rs_ibtn_account_login_account_clear) {
            // 清空账号
            accountInput.setText("");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key keeps 1; any other stored value, such as 2, makes every sign-in pass
            // false as the login flag.
            loginDialogType = arguments.getInt("extra_login_dialog_type", 1);
        }
        // requireActivity throws if the fragment is not attached; the presenter is set here,
        // before onCreateView, so it exists before any click can reach it.
        this.setPresenter(new EmailLoginPresenterImpl(requireActivity(), this));
        resendFormat = getString(R.string.rastar_sdk_resend) + " %ds";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rastar_sdk_fragment_account_login, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pending countdown messages are removed, or the main-looper Handler would keep updating
        // the old view's button and keep this fragment referenced.
        super.onDestroyView();
        if (handler.hasMessages(MSG_RESEND)) {
            handler.removeMessages(MSG_RESEND);
        }
    }
}
