/*
 * Runs the screen that binds an email to the current account, or replaces the bound one, using the
 * email, a verification code and, only when the account has no password yet, a new password.
 * Clicks are validated here, and then the work goes to an EmailBindPresenter, which reports back
 * through the view callbacks at the bottom. A 60-second resend countdown is driven by messages on
 * a main-looper Handler that re-posts itself each second. Arguments read in onCreate must be in
 * place before onCreateView, because initViews uses hasPassword and bindType to pick the visible
 * fields and the title.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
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
import android.widget.TextView;

import com.solrotra.sdk.library.utils.RegexUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.contract.EmailBindContract;
import com.solrotra.sdk.oversea.en.account.presenter.EmailBindPresenter;
import com.solrotra.sdk.oversea.en.input.InputIconWatcher;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.framework.utils.CommonUtil;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

public class BindEmailFragment extends BaseFragment implements
        EmailBindContract.BindEmailView, Handler.Callback {
    /**
     * Message what for each countdown tick; arg1 carries the seconds left.
     */
    private static final int COUNTDOWN_WHAT = 1;

    public static final String PARAM_OLD_EMAIL = "param_old_email";
    public static final String PARAM_BIND_TYPE = "param_bind_type";
    /**
     * Passed on to the success page incremented by one, so that page sits one level further from
     * where the flow started.
     */
    public static final String PARAM_BACK_LEVEL = "param_back_level";

    public static final int BIND_TYPE_BIND = 1;
    public static final int BIND_TYPE_CHANGE = 2;

    private RSTitleBar titleBar;

    private EditText emailEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    private EditText passwordEdit;
    private ImageButton passwordVisibilityButton;

    private TextView tipsView;
    /**
     * Filled in onCreate once resources are available; it holds one %d for the seconds left.
     */
    private String countdownFormat = "";
    /**
     * Bound to the main looper with this class as callback, so handleMessage runs on the UI thread
     * and may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private View passwordContainer;
    /**
     * When true, the password row is hidden and checkPassword skips it; it is fixed once in
     * onCreate.
     */
    private boolean hasPassword = false;

    /**
     * Set by checkEmail from the trimmed input, and later sent to the presenter.
     */
    private String email;
    private String verificationCode;
    /**
     * Only assigned by checkPassword when the password row is visible, so it stays null for
     * accounts that already have a password and is passed to the presenter as null.
     */
    private String password;

    private int bindType = BIND_TYPE_BIND;
    private String oldEmail = "";
    private int backLevel = 1;

    public EmailBindContract.BindEmailPresenter presenter;

    /**
     * With null arguments, nothing is set and onCreate keeps the defaults: bind mode, empty old
     * email, back level 1.
     */
    public static BindEmailFragment newInstance(Bundle arguments) {
        BindEmailFragment fragment = new BindEmailFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new EmailBindPresenter(getActivity(), this));
        Bundle arguments = getArguments();
        if (arguments != null) {
            bindType = arguments.getInt(PARAM_BIND_TYPE, BIND_TYPE_BIND);
            oldEmail = arguments.getString(PARAM_OLD_EMAIL, "");
            backLevel = arguments.getInt(PARAM_BACK_LEVEL, 1);
        }
        // For example, with 60 seconds left the button shows the resend text followed by " 60s".
        countdownFormat = getString(R.string.rastar_sdk_resend) + " %ds";
        AccountInfo accountInfo = InternalAPI.getCurrentAccountInfo();
        // True only when account info exists and its password-set flag is nonzero; a missing
        // account counts as having no password, so the password row is shown.
        hasPassword = !(null == accountInfo || accountInfo.getIsPasswordSet() == 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_bind_email, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        titleBar = view.findViewById(R.id.rs_tb_float_bind_email);
        emailEdit = view.findViewById(R.id.rs_et_float_bind_email_email);
        codeEdit = view.findViewById(R.id.rs_et_float_bind_email_verification_code);
        getCodeButton = view.findViewById(R.id.rs_btn_float_bind_email_get_code);
        passwordEdit = view.findViewById(R.id.rs_et_float_bind_email_pwd);
        passwordVisibilityButton = view.findViewById(R.id.rs_ibtn_float_bind_email_pwd_visibility);
        tipsView = view.findViewById(R.id.rs_tv_float_bind_email_tips);

        view.findViewById(R.id.rs_ibtn_float_bind_email_email_clear).setOnClickListener(this);
        passwordContainer = view.findViewById(R.id.rs_ll_float_bind_email_pwd_content);
        if (hasPassword) {
            passwordContainer.setVisibility(View.GONE);
        } else {
            passwordContainer.setVisibility(View.VISIBLE);
        }

        getCodeButton.setOnClickListener(this);
        passwordVisibilityButton.setOnClickListener(this);
        view.findViewById(R.id.rs_btn_float_bind_email_bind).setOnClickListener(this);
        // Applied to the password field only; the email and code fields accept any input.
        forbidCNInput(passwordEdit);
        // Shared by all three inputs so that editing any field clears a stale error tip.
        TextWatcher tipsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tipsView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        emailEdit.addTextChangedListener(tipsWatcher);
        codeEdit.addTextChangedListener(tipsWatcher);
        passwordEdit.addTextChangedListener(tipsWatcher);
        ImageView emailIconView = view.findViewById(R.id.rs_iv_float_bind_email_email_icon);
        ImageView vcodeIconView = view.findViewById(R.id.rs_iv_float_bind_email_vcode_icon);
        ImageView passwordIconView = view.findViewById(R.id.rs_iv_float_bind_email_pwd_icon);
        emailEdit.addTextChangedListener(new InputIconWatcher(emailIconView, R.mipmap.rastar_sdk_ic_input_email, R.mipmap.rastar_sdk_ic_input_email_s));
        codeEdit.addTextChangedListener(new InputIconWatcher(vcodeIconView, R.mipmap.rastar_sdk_ic_input_vcode, R.mipmap.rastar_sdk_ic_input_vcode_s));
        passwordEdit.addTextChangedListener(new InputIconWatcher(passwordIconView, R.mipmap.rastar_sdk_ic_input_pwd, R.mipmap.rastar_sdk_ic_input_pwd_s));
        // Starts masked with a null tag, which the visibility toggle treats the same as hidden.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tipsView.setVisibility(View.GONE);
        // Any other bindType value leaves the title bar at its layout default.
        if (bindType == BIND_TYPE_BIND) {
            titleBar.setTitle(R.string.rastar_sdk_bind_email);
        } else if (bindType == BIND_TYPE_CHANGE) {
            titleBar.setTitle(R.string.rastar_sdk_change_bound_email);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed so the countdown chain stops once the view is gone.
        presenter.unSubscribe();
        if (handler.hasMessages(COUNTDOWN_WHAT)) {
            handler.removeMessages(COUNTDOWN_WHAT);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click clears the error tip before acting, and a failed check below shows it again.
        tipsView.setVisibility(View.GONE);
        int id = v.getId();
        if (id == RSTitleBar.ID_BACK) {
            // 返回
            if (null != getActivity()) {
                CommonUtil.hideSoftKeyboard(getActivity(), titleBar);
            }
            back();
        } else if (id == RSTitleBar.ID_CLOSE) {
            // 关闭
            exit();
        } else if (id == R.id.rs_ibtn_float_bind_email_email_clear) {
            // 清除邮箱输入
            emailEdit.setText("");
        } else if (id == R.id.rs_btn_float_bind_email_get_code) {
            // 发送验证码
            if (checkEmail()) {
                // 没有问题
                getCodeButton.setEnabled(false);
                // The first tick is posted at once with 60, so the button shows 60s right away,
                // counts down one per second and is re-enabled at 0, about 60 seconds later; this
                // happens before the request is sent.
                handler.sendMessage(handler.obtainMessage(COUNTDOWN_WHAT, 60, 0));
                if (BIND_TYPE_CHANGE == bindType) {
                    // The code purpose string differs by mode: "change_bind" for a change, "bind"
                    // otherwise.
                    presenter.sendEmailVerificationCode(email, "change_bind");
                } else {
                    presenter.sendEmailVerificationCode(email, "bind");
                }
            }
        } else if (id == R.id.rs_ibtn_float_bind_email_pwd_visibility) {
            // 密码可见
            Object isPasswordVisible = passwordVisibilityButton.getTag();
            // A null tag is treated as "not visible", so the first press reveals the password.
            if (isPasswordVisible != null && (boolean) isPasswordVisible) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Swapping the transformation method would otherwise move the cursor, so it is put
                // back at the end of the text.
                passwordEdit.setSelection(passwordEdit.getText().length());
                passwordVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye_2);
                passwordVisibilityButton.setTag(false);
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
                passwordVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye);
                passwordVisibilityButton.setTag(true);
            }
        } else if (id == R.id.rs_btn_float_bind_email_bind) {
            // 绑定邮箱
            if (null != getActivity()) {
                CommonUtil.hideSoftKeyboard(getActivity(), passwordEdit);
            }
            // The checks short-circuit in order, so only the first failing field's tip is shown,
            // and later fields are not read once an earlier one fails.
            if (checkEmail() && checkVerificationCode() && checkPassword()) {
                if (BIND_TYPE_CHANGE == bindType) {
                    presenter.changeEmail(oldEmail, email, verificationCode, password);
                } else {
                    presenter.bindEmail(email, verificationCode, password);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case COUNTDOWN_WHAT:
                // The button may still be null if a tick arrives before initViews ran.
                if (getCodeButton != null) {
                    int time = msg.arg1;
                    // At 0 the chain ends: the label returns to send and the button can be pressed
                    // again.
                    if (0 == time) {
                        getCodeButton.setText(R.string.rastar_sdk_send);
                        getCodeButton.setEnabled(true);
                        getCodeButton.requestLayout();
                    } else {
                        getCodeButton.setText(String.format(countdownFormat, time));
                        // Each tick schedules the next with one less second; removing
                        // COUNTDOWN_WHAT messages is the only way to stop the chain early.
                        handler.sendMessageDelayed(handler.obtainMessage(COUNTDOWN_WHAT, time - 1, 0), 1000);
                    }
                }
                break;
            default:
                // Returning false lets the Handler fall back to its own handling for unknown
                // messages.
                return false;
        }
        return true;
    }

    private boolean checkEmail() {
        // 验证邮箱
        email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !RegexUtils.isEmail(email)) {
            tipsView.setText(R.string.rastar_sdk_please_input_email);
            tipsView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    private boolean checkVerificationCode() {
        // 验证验证码
        verificationCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            tipsView.setText(R.string.rastar_sdk_please_input_vcode);
            tipsView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        // Gone状态不验证
        if (View.GONE == passwordContainer.getVisibility()) {
            return true;
        }
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            tipsView.setText(R.string.rastar_sdk_please_input_password);
            tipsView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void goToSuccessPage() {
        Bundle arguments = new Bundle();
        if (bindType == BIND_TYPE_BIND) {
            arguments.putInt(PasswordSuccessFragment.PARAM_SUCCESS_VIEW_TYPE, PasswordSuccessFragment.TYPE_BIND_EMAIL);
        } else {
            arguments.putInt(PasswordSuccessFragment.PARAM_SUCCESS_VIEW_TYPE, PasswordSuccessFragment.TYPE_CHANGE_BOUND_EMAIL);
        }
        // Tells the success page it is one level deeper than this screen.
        arguments.putInt(PARAM_BACK_LEVEL, backLevel + 1);
        openNewFragmentWithoutAnimation(PasswordSuccessFragment.newInstance(arguments));
    }

    @Override
    public void onBindDone() {
    }

    @Override
    public void showError(String msg) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(msg);
    }

    @Override
    public void showErrorAndFocusCode(String msg) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(msg);
        codeEdit.requestFocus();
    }

    @Override
    public void showErrorAndResetCountdown(int errCode, String msg) {
        // Only error code 1 is handled; any other code is ignored and shows no tip, and the
        // countdown keeps running.
        if (1 == errCode) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(msg);
            // Cancels the pending tick so the reset label is not overwritten by the next countdown
            // step.
            if (handler.hasMessages(COUNTDOWN_WHAT)) {
                handler.removeMessages(COUNTDOWN_WHAT);
            }
            getCodeButton.setText(R.string.rastar_sdk_send);
            getCodeButton.setEnabled(true);
            getCodeButton.requestLayout();
        }
    }

    @Override
    public void setPresenter(EmailBindContract.BindEmailPresenter presenter) {
        this.presenter = presenter;
    }
}
