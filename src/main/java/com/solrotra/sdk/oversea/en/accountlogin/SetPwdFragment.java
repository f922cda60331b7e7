/*
 * Runs the last step of a password reset or change: the user types a new password twice, and after
 * a local match check it is submitted through the presenter call chosen by the type argument. The
 * email, or phone, and the type come from the arguments set by the previous step. A success opens
 * ResetPwdSuccessFragment, and a failure shows a tip. Leaving by the title-bar back or the system
 * back first asks for confirmation. Each visibility toggle keeps its show/hide state in its view
 * tag.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

import android.content.DialogInterface;
import android.os.Bundle;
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

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.contract.BindContract;
import com.solrotra.sdk.oversea.en.login.platform.SetPwdPresenter;
import com.solrotra.sdk.oversea.en.ui.dialog.AlertDialogBuilder;
import com.solrotra.sdk.oversea.en.input.InputIconWatcher;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;

public class SetPwdFragment extends BaseFragment implements BindContract.View2 {
    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_EMAIL = 1;
    /**
     * These values differ from ResetPwdVerifyFragment, where phone is 2; callers must use the
     * constants of this class.
     */
    public static final int TYPE_CHANGE_PASSWORD = 2;
    public static final int TYPE_PHONE = 3;
    private BindContract.Presenter presenter;
    private View anchorView;
    private EditText newPasswordEdit;
    private ImageButton passwordToggle;
    private EditText confirmPasswordEdit;
    private ImageButton confirmToggle;
    private Button submitButton;

    /**
     * Without arguments, the fragment runs as the email flow with empty email and phone. email is
     * also the account sent for TYPE_CHANGE_PASSWORD.
     */
    private int type = TYPE_EMAIL;
    private String email = "";
    private String phone = "";

    public static SetPwdFragment newInstance(Bundle arg) {
        SetPwdFragment fragment = new SetPwdFragment();
        if (null != arg) {
            fragment.setArguments(arg);
        }
        return fragment;
    }

    @Override
    public void onResetPasswordSuccess(int operType) {
        newPasswordEdit.setText("");
        confirmPasswordEdit.setText("");
        Bundle args = new Bundle();
        if (getArguments() != null) {
            args.putAll(getArguments());
        }
        args.putInt(ResetPwdSuccessFragment.PARAM_VIEW_TYPE, ResetPwdSuccessFragment.VIEW_TYPE_CHANGE_PWD);
        args.putInt("param_back_level", mBackLevel + 1);
        openNewFragmentWithoutAnimation(ResetPwdSuccessFragment.newInstance(args));
    }

    @Override
    public void showTips(String msg) {
        showSnackbarTips(anchorView, msg);
    }

    @Override
    public void onRequestFailed(int operType, String msg) {
        showTips(msg);
    }

    @Override
    public boolean onBackPressed() {
        showExitConfirmDialog();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == RSTitleBar.BACK_BUTTON_ID) {
            newPasswordEdit.setText("");
            confirmPasswordEdit.setText("");
            showExitConfirmDialog();
        } else if (v.getId() == passwordToggle.getId()) {
            if (isPasswordVisible(passwordToggle)) {
                passwordToggle.setTag(false);
                newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordEdit.setSelection(newPasswordEdit.getText().length()); //改变光标的位置
                passwordToggle.setImageResource(R.mipmap.rastar_sdk_ic_input_eye_2);
            } else {
                passwordToggle.setTag(true);
                newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPasswordEdit.setSelection(newPasswordEdit.getText().length()); //改变光标的位置
                passwordToggle.setImageResource(R.mipmap.rastar_sdk_ic_input_eye);
            }
        } else if (v.getId() == confirmToggle.getId()) {
            if (isPasswordVisible(confirmToggle)) {
                confirmToggle.setTag(false);
                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length()); //改变光标的位置
                confirmToggle.setImageResource(R.mipmap.rastar_sdk_ic_input_eye_2);
            } else {
                confirmToggle.setTag(true);
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length()); //改变光标的位置
                confirmToggle.setImageResource(R.mipmap.rastar_sdk_ic_input_eye);
            }
        } else if (v.getId() == submitButton.getId()) {
            // checkPasswords runs first; the trimmed new password is then sent with the email or
            // the phone, depending on the type.
            if (checkPasswords()) {
                // A type other than the three constants passes validation but sends nothing.
                if (TYPE_EMAIL == type) {
                    presenter.changePasswordByEmail(email, newPasswordEdit.getText().toString().trim());
                } else if (TYPE_CHANGE_PASSWORD == type) {
                    presenter.resetPasswordByAccount(email, newPasswordEdit.getText().toString().trim());
                } else if (TYPE_PHONE == type) {
                    presenter.changePasswordByMobile(phone, newPasswordEdit.getText().toString().trim());
                    RastarSdkTrack.getInstance().eventTracking("click_forgetpassword_set_submit", null);
                }
            }
        }
    }

    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The negative "next time" button leaves through back(). The positive handler is empty, so the
     * user stays on this screen.
     */
    private void showExitConfirmDialog() {
        new AlertDialogBuilder(getActivity())
                .setMessage(R.string.rastar_sdk_not_reset_password_yet)
                .setNegativeButton(R.string.rastar_sdk_reset_next_time, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back();
                    }
                })
                .setPositiveButton(R.string.rastar_sdk_continue_reset_password, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Only the email and change-password types change the title; the phone type keeps the title
     * and hints from the layout. Both fields start masked, which matches untagged toggles reading
     * as hidden.
     */
    private void bindViews(View view) {
        anchorView = view.findViewById(R.id.rs_gl_snackbar_tips_anchor);
        RSTitleBar titleBar = view.findViewById(R.id.rs_tb_set_pwd);
        newPasswordEdit = view.findViewById(R.id.rs_et_set_pwd_pwd);
        passwordToggle = view.findViewById(R.id.rs_ibtn_set_pwd_pwd_visibility);
        confirmPasswordEdit = view.findViewById(R.id.rs_et_set_pwd_again_pwd);
        confirmToggle = view.findViewById(R.id.rs_ibtn_set_pwd_again_pwd_visibility);
        submitButton = view.findViewById(R.id.rs_btn_set_pwd_submit);

        if (TYPE_EMAIL == type) {
            titleBar.setTitle(R.string.rastar_sdk_forget_password);
            newPasswordEdit.setHint(R.string.rastar_sdk_enter_new_pwd);
            confirmPasswordEdit.setHint(R.string.rastar_sdk_enter_new_pwd_again);
        } else if (TYPE_CHANGE_PASSWORD == type) {
            titleBar.setTitle(R.string.rastar_sdk_change_pwd);
        }

        newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forbidCNInput(newPasswordEdit);
        forbidCNInput(confirmPasswordEdit);
        passwordToggle.setOnClickListener(this);
        confirmToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        ImageView newPwdIconView = view.findViewById(R.id.rs_iv_set_pwd_pwd_icon);
        ImageView confirmPwdIconView = view.findViewById(R.id.rs_iv_set_pwd_again_pwd_icon);
        TextWatcher textWatcher = new TextWatcher() {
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
        // The same watcher instance is attached to both fields; its callbacks have empty bodies.
        newPasswordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
        // Each field also gets an InputIconWatcher with its own icon and its plain and selected
        // icon resources.
        newPasswordEdit.addTextChangedListener(new InputIconWatcher(newPwdIconView, R.mipmap.rastar_sdk_ic_input_pwd, R.mipmap.rastar_sdk_ic_input_pwd_s));
        confirmPasswordEdit.addTextChangedListener(new InputIconWatcher(confirmPwdIconView, R.mipmap.rastar_sdk_ic_input_pwd, R.mipmap.rastar_sdk_ic_input_pwd_s));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            type = args.getInt(EXTRA_TYPE, TYPE_EMAIL);
            email = args.getString("extra_email", "");
            phone = args.getString("extra_phone", "");
        }
        if (TYPE_PHONE == type) {
            RastarSdkTrack.getInstance().eventTracking("show_forgetpassword_set_index", null);
        }
        setPresenter(new SetPwdPresenter(requireActivity(), this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_set_pwd, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Boolean.parseBoolean is true only for the text "true", ignoring case, so a null tag or any
     * other value reads as hidden.
     */
    private boolean isPasswordVisible(View toggle) {
        Object tag = toggle.getTag();
        if (tag == null) {
            return false;
        }
        try {
            return Boolean.parseBoolean(String.valueOf(tag));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Both inputs are trimmed before comparing, so "abc " and "abc" match. The empty checks run in
     * order: the new password first, then the confirmation, then equality.
     */
    private boolean checkPasswords() {
        String newPwd = newPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showTips(getString(R.string.rastar_sdk_enter_new_pwd));
            return false;
        }
        String confirmPwd = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            showTips(getString(R.string.rastar_sdk_enter_new_pwd_again));
            return false;
        }
        if (!confirmPwd.equals(newPwd)) {
            showTips(getString(R.string.rastar_sdk_two_times_pwd_no_match));
            return false;
        }
        return true;
    }

    @Override
    public void onRequestStart(int status) {
    }

}
