/*
 * Shows a form for entering a new password twice and submits it through the
 * ChangePasswordContractPresenter. The mode comes from the "extra_type" argument read in onCreate.
 * The mode picks the title and hints in initViews, the analytics events, and the presenter call
 * made on submit: the email-code reset passes the stored email, and the other two modes pass null.
 * Validation errors, presenter errors and tips all share one tips TextView, which is hidden again
 * on any click or any edit of either field. The success callback onResetSuccess clears the form
 * and opens PasswordSuccessFragment, while leaving early goes through a confirmation dialog.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.content.DialogInterface;
import android.os.Bundle;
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

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.ui.dialog.AlertDialogBuilder;
import com.solrotra.sdk.oversea.en.input.InputIconWatcher;
import com.solrotra.sdk.oversea.en.account.contract.ChangePasswordContract.ChangePasswordContractPresenter;
import com.solrotra.sdk.oversea.en.account.contract.ChangePasswordContract.ChangePasswordContractView;
import com.solrotra.sdk.oversea.en.account.presenter.PasswordPresenter;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.framework.utils.CommonUtil;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContractView {
    /**
     * Argument key read in onCreate. Its value is expected to be one of the three TYPE_ constants
     * below, and a missing key falls back to TYPE_RESET_BY_EMAIL.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_RESET_BY_EMAIL = 1;
    public static final int TYPE_CHANGE_PWD = 2;
    public static final int TYPE_SET_PWD = 3;
    /**
     * Filled from the "extra_email" argument. It stays null when the fragment has no arguments and
     * becomes an empty string when arguments exist without that key. Only the email-reset submit
     * reads it.
     */
    public String email = null;
    private EditText pwdInput;
    private EditText confirmPwdInput;
    private ImageButton pwdVisibilityButton;
    private ImageButton confirmPwdVisibilityButton;
    private Button submitButton;
    private TextView tipsText;
    /**
     * Set in onCreate through setPresenter, so a submit can only reach it after onCreate has run.
     */
    private ChangePasswordContractPresenter presenter;
    /**
     * Current mode. onCreate sets it before onCreateView runs, which is why initViews can choose
     * the title and hints from it.
     */
    private int type = TYPE_RESET_BY_EMAIL;

    /**
     * Checks the trimmed fields in a fixed order and stops at the first failure, showing its
     * message: empty new password, then empty confirmation, then a mismatch. Spaces alone count as
     * empty and surrounding spaces are ignored, so "abc " and "abc" pass as a match.
     */
    private boolean validateInputs(){
        String newPwd = pwdInput.getText().toString().trim();
        if(TextUtils.isEmpty(newPwd)){
            tipsText.setText(R.string.rastar_sdk_enter_new_pwd);
            tipsText.setVisibility(View.VISIBLE);
            return false;
        }

        //验证确认密码
        String confirmPwd = confirmPwdInput.getText().toString().trim();
        if(TextUtils.isEmpty(confirmPwd)){
            tipsText.setText(R.string.rastar_sdk_enter_new_pwd_again);
            tipsText.setVisibility(View.VISIBLE);
            return false;
        }else if(!newPwd.equals(confirmPwd)){
            tipsText.setText(R.string.rastar_sdk_two_times_pwd_no_match);
            tipsText.setVisibility(View.VISIBLE);
            return false;
        }

        return true;
    }

    /**
     * Asks before leaving an unfinished reset. Only the positive button calls back(); the negative
     * listener takes no action, so the form stays as typed.
     */
    private void showQuitDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setMessage(R.string.rastar_sdk_not_reset_password_yet)
                .setPositiveButton(R.string.rastar_sdk_reset_next_time, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back();
                    }
                })
                .setNegativeButton(R.string.rastar_sdk_continue_reset_password, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //继续修改
                    }
                });
        builder.show();
    }


    /**
     * 设置密码结果回调方法
     */
    @Override
    public void showError(String message) {
        // Presenter errors use the same tips view as validation messages, so the next click or
        // edit hides them.
        showTip(message);
    }

    /**
     * 重置密码成功
     */
    @Override
    public void onResetSuccess() {
        //清除输入框信息
        pwdInput.setText("");
        confirmPwdInput.setText("");
        tipsText.setVisibility(View.GONE);
        //记录打点数据
        if (TYPE_SET_PWD == type) {
            // Set mode reports its own success event, while email reset and change share one
            // event.
            RastarSdkTrack.getInstance().eventTracking("submit_setpassword_success", null);
        } else if (TYPE_CHANGE_PWD == type || TYPE_RESET_BY_EMAIL == type) {
            RastarSdkTrack.getInstance().eventTracking("submit_changepassword_success", null);
        }

        // Maps this fragment's mode to the success page's type: modes 1 and 2 become
        // TYPE_RESET_PWD (4), and mode 3 becomes TYPE_SET_PWD (9). Any other mode puts no type, so
        // the success page falls back to its TYPE_BIND_EMAIL default.
        Bundle args = new Bundle();
        if (TYPE_RESET_BY_EMAIL == type || TYPE_CHANGE_PWD == type) {
            args.putInt(PasswordSuccessFragment.PARAM_SUCCESS_VIEW_TYPE, PasswordSuccessFragment.TYPE_RESET_PWD);
        } else if (TYPE_SET_PWD == type) {
            args.putInt(PasswordSuccessFragment.PARAM_SUCCESS_VIEW_TYPE, PasswordSuccessFragment.TYPE_SET_PWD);
        }
        // Passes one more than this fragment's mBackLevel under "param_back_level".
        args.putInt("param_back_level", mBackLevel + 1);
        openNewFragmentWithoutAnimation(PasswordSuccessFragment.newInstance(args));
    }

    /**
     * 直接返回
     */
    @Override
    public boolean onBackPressed() {
        //弹出Dialog
        showQuitDialog();
        // Returning true reports the press as handled, so leaving happens only from the dialog's
        // positive button.
        return true;
    }


    @Override
    public void onVerifyStateChanged(int verifyState) {

    }

    @Override
    public void onClick(View v) {
        // Every click, including the eye toggles, first hides the tip and the soft keyboard.
        // getActivity() is null while the fragment is detached, so the keyboard call is skipped
        // then.
        tipsText.setVisibility(View.GONE);
        //隐藏软键盘
        if (getActivity() != null) {
            CommonUtil.hideSoftKeyboard(getActivity(), v);
        }

        int id = v.getId();
        // Back in the title bar opens the same quit dialog as the system back press.
        if (id == RSTitleBar.ID_BACK) {
            //返回
            showQuitDialog();
        } else if (id == RSTitleBar.ID_CLOSE) {
            // Same prompt and buttons as showQuitDialog, but the positive button calls exit()
            // instead of back().
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setMessage(R.string.rastar_sdk_not_reset_password_yet)
                    .setPositiveButton(R.string.rastar_sdk_reset_next_time, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出
                            exit();
                        }

                    })
                    .setNegativeButton(R.string.rastar_sdk_continue_reset_password, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //继续修改
                        }
                    });
            builder.show();
        } else if (id == R.id.rs_ibtn_float_change_pwd_pwd_visibility) {
            // The button's tag holds whether the password is shown. Before the first tap it is
            // null and counts as hidden, so the first tap reveals the text and stores true. Each
            // tap swaps the transformation, the eye icon and the tag together, and puts the cursor
            // back at the end of the text.
            Object isEyeOpen = pwdVisibilityButton.getTag();
            if (isEyeOpen != null && (boolean) isEyeOpen) {
                pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //设置光标
                pwdInput.setSelection(pwdInput.getText().length());
                pwdVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye_2);
                pwdVisibilityButton.setTag(false);
            } else {
                pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //设置光标
                pwdInput.setSelection(pwdInput.getText().length());
                pwdVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye);
                pwdVisibilityButton.setTag(true);
            }
        } else if (id == R.id.rs_ibtn_float_change_pwd_confirm_pwd_visibility) {
            // Same toggle for the confirmation field with its own tag, so each field's visibility
            // is independent.
            Object isEyeOpen = confirmPwdVisibilityButton.getTag();
            if (isEyeOpen != null && (boolean) isEyeOpen) {
                confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //设置光标
                confirmPwdInput.setSelection(confirmPwdInput.getText().length());
                confirmPwdVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye_2);
                confirmPwdVisibilityButton.setTag(false);
            } else {
                confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //设置光标
                confirmPwdInput.setSelection(confirmPwdInput.getText().length());
                confirmPwdVisibilityButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye);
                confirmPwdVisibilityButton.setTag(true);
            }
        }else if(id == R.id.rs_btn_float_change_pwd_submit){
            //提交表单
            boolean result= validateInputs();
            // Validation guarantees both trimmed fields are equal, so sending the confirmation
            // value is the same as sending the new password.
            if(result){
                //验证通过之后，调用接口
                if(TYPE_RESET_BY_EMAIL==type){
                    // Email-code reset is the only mode that sends the stored email, and it logs
                    // no click event.
                    presenter.resetPasswordByEmailCode(email,confirmPwdInput.getText().toString().trim());
                }else if(TYPE_CHANGE_PWD==type){
                    //记录打点数据
                    RastarSdkTrack.getInstance().eventTracking("click_changepassword_submit", null);
                    // The change and set modes make the same presenter call with a null first
                    // argument and differ only in the event they log.
                    presenter.setInitialPassword(null,confirmPwdInput.getText().toString().trim());
                }else if(TYPE_SET_PWD==type){
                    //记录打点数据
                    RastarSdkTrack.getInstance().eventTracking("click_setpassword_submit", null);
                    presenter.setInitialPassword(null,confirmPwdInput.getText().toString().trim());
                }
                //隐藏软键盘
                if (getActivity() != null) {
                    CommonUtil.hideSoftKeyboard(getActivity(), submitButton);
                }

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: email is null and the mode is TYPE_RESET_BY_EMAIL.
        Bundle bundle = getArguments();
        if (bundle != null) {
            email = bundle.getString("extra_email", "");
            type = bundle.getInt(EXTRA_TYPE, TYPE_RESET_BY_EMAIL);
        }

        //初始化Presenter
        setPresenter(new PasswordPresenter(getActivity(), this));
        // Only the set and change modes log a page-shown event; email reset logs none.
        if (TYPE_SET_PWD == type) {
            RastarSdkTrack.getInstance().eventTracking("show_setpassword_index", null);
        } else if (TYPE_CHANGE_PWD == type) {
            RastarSdkTrack.getInstance().eventTracking("show_changepassword_index", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_change_pwd, container, false);
        // initViews relies on type, which onCreate has already set by the time this runs.
        initViews(view);
        return view;
    }

    /**
     * Null args leave the fragment without arguments, so onCreate keeps its defaults.
     */
    public static ChangePasswordFragment newInstance(Bundle args) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void showTip(String message) {
        tipsText.setText(message);
        tipsText.setVisibility(View.VISIBLE);
    }


    /**
     * Finds every view, starts both fields masked, and routes the eye buttons and the submit
     * button through this fragment's onClick.
     */
    private void initViews(View view) {
        RSTitleBar titleBar = view.findViewById(R.id.rs_tb_float_change_pwd);
        pwdInput = view.findViewById(R.id.rs_et_float_change_pwd_pwd);
        confirmPwdInput = view.findViewById(R.id.rs_et_float_change_pwd_confirm_pwd);
        pwdVisibilityButton = view.findViewById(R.id.rs_ibtn_float_change_pwd_pwd_visibility);
        confirmPwdVisibilityButton = view.findViewById(R.id.rs_ibtn_float_change_pwd_confirm_pwd_visibility);
        tipsText  = view.findViewById(R.id.rs_float_change_pwd_tips);
        submitButton = view.findViewById(R.id.rs_btn_float_change_pwd_submit);

        pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        pwdVisibilityButton.setOnClickListener(this);
        confirmPwdVisibilityButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        // Any edit of either field hides the current tip, so an error disappears as soon as the
        // user starts correcting it.
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tipsText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tipsText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each field also gets an InputIconWatcher, so two watchers run per field: one for the tip
        // and one for the leading icon.
        ImageView pwdIcon = view.findViewById(R.id.rs_iv_float_change_pwd_pwd_icon);
        ImageView confirmPwdIcon = view.findViewById(R.id.rs_iv_float_change_pwd_confirm_pwd_icon);
        pwdInput.addTextChangedListener(new InputIconWatcher(pwdIcon, R.mipmap.rastar_sdk_ic_input_pwd, R.mipmap.rastar_sdk_ic_input_pwd_s));
        confirmPwdInput.addTextChangedListener(new InputIconWatcher(confirmPwdIcon, R.mipmap.rastar_sdk_ic_input_pwd, R.mipmap.rastar_sdk_ic_input_pwd_s));

        //不允许输入中文
        forbidCNInput(pwdInput);
        forbidCNInput(confirmPwdInput);

        // Email reset and change share the change-password wording, and set mode uses its own. Any
        // other type keeps the layout's title and hints.
        if (TYPE_RESET_BY_EMAIL == type || TYPE_CHANGE_PWD == type) {
            titleBar.setTitle(R.string.rastar_sdk_change_pwd);
            pwdInput.setHint(R.string.rastar_sdk_enter_new_pwd);
            confirmPwdInput.setHint(R.string.rastar_sdk_enter_new_pwd_again);
        } else if (TYPE_SET_PWD == type) {
            titleBar.setTitle(R.string.rastar_sdk_set_pwd);
            pwdInput.setHint(R.string.rastar_sdk_please_input_password);
            confirmPwdInput.setHint(R.string.rastar_sdk_please_input_password_again);
        }
    }

    @Override
    public void setPresenter(ChangePasswordContractPresenter presenter) {
        this.presenter = presenter;
    }

}
