/*
 * Runs the first step of a password reset. The user proves control of an email address, or of a
 * phone number with its area code, by entering a verification code; the step then opens
 * SetPwdFragment. The type read from the arguments in onCreate decides which inputs bindViews
 * shows and which presenter calls onClick makes. Presenter results come back through
 * onRequestSuccess and onRequestFailed, keyed by an operation number, and they chain the next
 * call. On the phone path a bind-state check runs first, then either a captcha-guarded SMS send or
 * code verification. A main-thread Handler runs the resend countdown, and area-code data read from
 * RastarSdkCore feeds the picker.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.contract.LoginTypeContract;
import com.solrotra.sdk.oversea.en.login.platform.ResetPwdVerifyPresenter;
import com.solrotra.sdk.oversea.en.input.InputIconWatcher;
import com.solrotra.sdk.oversea.en.areacode.AreaCodePicker;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeCallback;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeSender;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.CommonUtil;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.entity.AreaCode;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

import java.util.ArrayList;
import java.util.List;

public class ResetPwdVerifyFragment extends BaseFragment implements LoginTypeContract.View2, Handler.Callback {
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Equal to TYPE_EMAIL, so a fragment created with no arguments, or without EXTRA_TYPE, runs
     * the email flow.
     */
    private static final int DEFAULT_TYPE = 1;
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PHONE = 2;

    private LoginTypeContract.Presenter presenter;

    private View anchorView;
    private View inputBgView;
    private EditText accountEdit;
    private EditText phoneEdit;
    private Button areaCodeButton;
    private EditText verifyCodeEdit;
    private Button getCodeButton;
    private Button nextButton;

    /**
     * Filled in onCreate with the localized resend label plus " %ds", so handleMessage can insert
     * the remaining seconds.
     */
    private String resendFormat = "";
    /**
     * Only TYPE_EMAIL and TYPE_PHONE are handled; bindViews logs any other value and goes back.
     */
    private int type = DEFAULT_TYPE;   // 重置密码的类型
    /**
     * Set either from the default in showMobileAreaCodeData or from a picker selection; checkPhone
     * rejects an empty value.
     */
    private String areaCode;
    /**
     * phone, email and verifyCode are written only by the check methods, so they hold the last
     * validated input; case 4 of onRequestSuccess reads them later.
     */
    private String phone;
    private String email;
    private String verifyCode;
    /**
     * Set when the picker is asked for before area-code data exists. onAreaCodeLoaded then opens
     * the picker only if the load returned no default area code and area codes are cached.
     */
    private boolean pendingAreaCodePicker = false;

    /**
     * Bound to the main looper with this fragment as callback, so countdown ticks run in
     * handleMessage on the UI thread; what == 1 is the only message used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // If the button is not yet bound, the tick is dropped without reposting, which
                // ends the countdown.
                if (getCodeButton != null) {
                    if (msg.arg1 == 0) {
                        getCodeButton.setText(R.string.rastar_sdk_send);
                        getCodeButton.setEnabled(true);
                        getCodeButton.requestLayout();
                    } else {
                        getCodeButton.setText(String.format(resendFormat, msg.arg1));
                        //如果要重新请求倒数值，需要重新发送消息
                        handler.sendMessageDelayed(handler.obtainMessage(1, msg.arg1 - 1, 0), 1000);
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void setPresenter(LoginTypeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null bundle leaves the arguments unset, so onCreate keeps DEFAULT_TYPE.
     */
    public static ResetPwdVerifyFragment newInstance(Bundle arg) {
        ResetPwdVerifyFragment fragment = new ResetPwdVerifyFragment();
        if (null != arg) {
            fragment.setArguments(arg);
        }
        return fragment;
    }

    @Override
    public void showTips(String msg) {
        showSnackbarTips(anchorView, msg);
    }

    @Override
    public void onMobileAreaCodeDataFailed(String msg) {
        areaCodeButton.setText(R.string.rastar_sdk_choose_area_code);
        areaCodeButton.setEnabled(true);
    }

    @Override
    public void onRequestSuccess(int operType, String msg, String ext) {
        switch (operType) {
            case 1:
                showTips(msg);
                verifyCodeEdit.requestFocus();
                getCodeButton.requestLayout();
                break;
            case 2:
                openSetPwdFragment(ext);
                break;
            case 3:
                handleSendPhoneVerifyCode();
                break;
            case 4:
                presenter.verifyMobileCode(areaCode, phone, verifyCode);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a captcha under the "sms_find_pwd" scene. The 60-second countdown and the reset SMS
     * start only once a token arrives. On cancel or error, the get-code button that onClick
     * disabled is enabled again, and no countdown runs.
     */
    private void handleSendPhoneVerifyCode() {
        SmsCodeSender.getInstance().requestCaptcha(requireActivity(), "sms_find_pwd", new SmsCodeCallback<String>() {
            @Override
            public void onSuccess(String token) {
                handler.sendMessage(handler.obtainMessage(1, 60, 0));
                presenter.sendMobileResetCode(areaCode, phone, token);
            }

            @Override
            public void onCancel() {
                getCodeButton.setEnabled(true);
            }

            @Override
            public void onError(int code, String message) {
                getCodeButton.setEnabled(true);
                showTips(message);
            }
        });
    }

    @Override
    public void onRequestFailed(int operType, String msg) {
        showTips(msg);
        switch (operType) {
            case 1:
            case 3:
                // Pending ticks must be removed; otherwise a queued tick would overwrite the
                // restored send label and keep counting down.
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                getCodeButton.setText(R.string.rastar_sdk_send);
                getCodeButton.setEnabled(true);
                getCodeButton.requestLayout();
                break;
            case 2:
                nextButton.setEnabled(true);
                break;
            case 4:
                nextButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMobileAreaCodeData(MobileAreaCodeData data) {
        areaCodeButton.setEnabled(true);
        if (data != null && !TextUtils.isEmpty(data.getDefault_area_code())) {
            areaCode = data.getDefault_area_code();
            areaCodeButton.setText(areaCode);
            String desc = data.getDefault_mobile_length_input_tip();
            if (TextUtils.isEmpty(desc)) {
                phoneEdit.setHint(R.string.rastar_sdk_please_input_phone);
            } else {
                phoneEdit.setHint(desc);
            }
            RastarSdkTrack.getInstance().eventTracking("click_forgetpassword_areacode", null);
        } else {
            areaCodeButton.setText(R.string.rastar_sdk_choose_area_code);
            if (pendingAreaCodePicker) {
                pendingAreaCodePicker = false;
                if (RastarSdkCore.getInstance().getMobileAreaCodeData() != null) {
                    showAreaCodePicker();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        CommonUtil.hideSoftKeyboard(v.getContext(), v);
        if (v.getId() == RSTitleBar.BACK_BUTTON_ID) {
            accountEdit.setText("");
            verifyCodeEdit.setText("");
            back();
        } else if (v.getId() == getCodeButton.getId()) {
            verifyCodeEdit.setText("");
            verifyCodeEdit.requestFocus();
            // The email path starts the countdown at once, before the server answers; a failure
            // with operType 1 cancels it.
            if (TYPE_EMAIL == type) {
                if (checkEmail()) {
                    getCodeButton.setEnabled(false);
                    handler.sendMessage(handler.obtainMessage(1, 60, 0));
                    presenter.sendEmailResetCode(accountEdit.getText().toString().trim());
                }
            } else if (TYPE_PHONE == type) {
                if (checkPhone()) {
                    getCodeButton.setEnabled(false);
                    RastarSdkTrack.getInstance().eventTracking("click_forgetpassword_send", null);
                    // On the phone path the countdown waits: operType 3 routes success to
                    // handleSendPhoneVerifyCode, which starts it after the captcha.
                    presenter.verifyMobileBindState(areaCode, phone, 3);
                }
            }
        } else if (v.getId() == nextButton.getId()) {
            if (TYPE_EMAIL == type) {
                // Both checks must pass. Because && short-circuits, the code is not read or stored
                // when the email is empty.
                if (checkEmail() && checkVerifyCode()) {
                    nextButton.setEnabled(false);
                    presenter.verifyEmailCode(email, verifyCode);
                }
            } else if (TYPE_PHONE == type) {
                if (checkPhone() && checkVerifyCode()) {
                    nextButton.setEnabled(false);
                    RastarSdkTrack.getInstance().eventTracking("click_forgetpassword_login", null);
                    // operType 4 makes a successful bind check go on to verifyMobileCode.
                    presenter.verifyMobileBindState(areaCode, phone, 4);
                }
            }
        } else if (v.getId() == R.id.rs_ibtn_reset_pwd_account_clear) {
            accountEdit.setText("");
        } else if (v.getId() == R.id.rs_btn_reset_pwd_verify_phone_area) {
            showAreaCodePicker();
        } else if (v.getId() == R.id.rs_ibtn_reset_pwd_phone_clear) {
            phoneEdit.setText("");
        }
    }

    /**
     * When no cached data exists, the button is disabled, the pending flag set and a load
     * requested; showMobileAreaCodeData resumes from there. Otherwise the picker opens with the
     * current code first. The button stays disabled while the picker is open and is re-enabled on
     * dismiss.
     */
    private void showAreaCodePicker() {
        MobileAreaCodeData data = RastarSdkCore.getInstance().getMobileAreaCodeData();
        if (data == null) {
            areaCodeButton.setEnabled(false);
            pendingAreaCodePicker = true;
            presenter.loadMobileAreaCodeData(requireActivity());
            return;
        }
        areaCodeButton.setEnabled(false);
        // Works on a new list, so moving entries to the front does not reorder the list held by
        // the cached data.
        List<AreaCode> areaCodes = new ArrayList<>(data.getArea_code_country_data());
        if (!TextUtils.isEmpty(areaCode)) {
            AreaCode defaultItem = null;
            // Takes the first entry whose code equals the current areaCode. If none matches, the
            // list keeps its original order.
            for (AreaCode ele : areaCodes) {
                if (areaCode.equals(ele.getArea_code())) {
                    defaultItem = ele;
                    break;
                }
            }
            if (defaultItem != null) {
                areaCodes.remove(defaultItem);
                areaCodes.add(0, defaultItem);
            }
        }
        AreaCodePicker.show(requireActivity(), areaCodes, 5, inputBgView, new AreaCodePicker.OnAreaCodeSelectListener() {
            @Override
            public void onSelect(final int position, final AreaCode selected) {
                // Stores the chosen code and sets its length tip as the phone hint, or the generic
                // phone hint when the tip is empty.
                areaCode = selected.getArea_code();
                areaCodeButton.setText(ResetPwdVerifyFragment.this.areaCode);
                String desc = selected.getMobile_length_input_tip();
                if (TextUtils.isEmpty(desc)) {
                    phoneEdit.setHint(R.string.rastar_sdk_please_input_phone);
                } else {
                    phoneEdit.setHint(desc);
                }
                // Moves the choice to the front of this local copy only; each later call to
                // showAreaCodePicker builds a fresh copy from the cached data.
                areaCodes.remove(selected);
                areaCodes.add(0, selected);
                RastarSdkTrack.getInstance().eventTracking("click_forgetpassword_areacode", null);
            }
        }, new AreaCodePicker.OnDismissListener() {
            @Override
            public void onDismiss() {
                areaCodeButton.setEnabled(true);
            }
        });
    }

    /**
     * Binds the views and wires clicks, then shows either the email row or the phone row with its
     * area button. Area-code data is requested in both cases, and the button stays disabled until
     * a result or failure callback arrives.
     */
    private void bindViews(View view) {
        anchorView = view.findViewById(R.id.rs_gl_snackbar_tips_anchor);
        inputBgView = view.findViewById(R.id.rs_view_reset_pwd_input_bg);
        accountEdit = view.findViewById(R.id.rs_et_reset_pwd_account);
        phoneEdit = view.findViewById(R.id.rs_et_reset_pwd_phone);
        areaCodeButton = view.findViewById(R.id.rs_btn_reset_pwd_verify_phone_area);
        verifyCodeEdit = view.findViewById(R.id.rs_et_reset_pwd_verify_code);
        getCodeButton = view.findViewById(R.id.rs_btn_reset_pwd_verify_get_code);
        nextButton = view.findViewById(R.id.rs_btn_reset_pwd_verify_next);

        view.findViewById(R.id.rs_ibtn_reset_pwd_account_clear).setOnClickListener(this);
        view.findViewById(R.id.rs_ibtn_reset_pwd_phone_clear).setOnClickListener(this);

        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        areaCodeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        ImageView accountIconView = view.findViewById(R.id.rs_iv_reset_pwd_account_icon);
        ImageView vCodeIconView = view.findViewById(R.id.rs_iv_reset_pwd_vcode_icon);
        accountEdit.addTextChangedListener(new InputIconWatcher(accountIconView, R.mipmap.rastar_sdk_ic_input_email, R.mipmap.rastar_sdk_ic_input_email_s));
        verifyCodeEdit.addTextChangedListener(new InputIconWatcher(vCodeIconView, R.mipmap.rastar_sdk_ic_input_vcode, R.mipmap.rastar_sdk_ic_input_vcode_s));

        if (TYPE_EMAIL == type) {
            accountEdit.setVisibility(View.VISIBLE);
            view.findViewById(R.id.rs_iv_reset_pwd_account_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rs_ibtn_reset_pwd_account_clear).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rs_view_reset_pwd_verify_phone_divider).setVisibility(View.GONE);
            view.findViewById(R.id.rs_ibtn_reset_pwd_phone_clear).setVisibility(View.GONE);
            phoneEdit.setVisibility(View.GONE);
            areaCodeButton.setVisibility(View.GONE);
        } else if (TYPE_PHONE == type) {
            // INVISIBLE rather than GONE keeps the email field's space in the layout while the
            // phone row is shown.
            accountEdit.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.rs_iv_reset_pwd_account_icon).setVisibility(View.GONE);
            view.findViewById(R.id.rs_ibtn_reset_pwd_account_clear).setVisibility(View.GONE);
            view.findViewById(R.id.rs_view_reset_pwd_verify_phone_divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rs_ibtn_reset_pwd_phone_clear).setVisibility(View.VISIBLE);
            phoneEdit.setVisibility(View.VISIBLE);
            areaCodeButton.setVisibility(View.VISIBLE);
        } else {
            // After going back, the method still goes on to disable the area button and request
            // area-code data.
            LogUtils.e("Unsupported reset password type: " + type);
            back();
        }
        areaCodeButton.setEnabled(false);
        presenter.loadMobileAreaCodeData(requireActivity());
    }

    /**
     * Stores the trimmed input in verifyCode. Whitespace-only input such as "  " trims to "" and
     * fails with a tip.
     */
    private boolean checkVerifyCode() {
        verifyCode = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            showTips(getString(R.string.rastar_sdk_please_input_vcode));
            return false;
        }
        return true;
    }

    /**
     * Checks only for emptiness, not email format; the trimmed value is kept in email.
     */
    private boolean checkEmail() {
        email = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showTips(getString(R.string.rastar_sdk_email_incorrect_tips));
            return false;
        }
        return true;
    }

    /**
     * The area code is checked before the phone field is read, so phone is not updated when no
     * area code is set.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(areaCode)) {
            showTips(getString(R.string.rastar_sdk_mobile_area_code_invalid));
            return false;
        }
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showTips(getString(R.string.rastar_sdk_please_input_phone));
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new ResetPwdVerifyPresenter(requireActivity(), this));
        // For example, with 42 seconds left handleMessage formats this as the resend label
        // followed by " 42s".
        resendFormat = getString(R.string.rastar_sdk_resend) + " %ds";
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(EXTRA_TYPE, DEFAULT_TYPE);
        }
        if (TYPE_PHONE == type) {
            // The show event is tracked only for the phone flow.
            RastarSdkTrack.getInstance().eventTracking("show_forgetpassword_index", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_reset_pwd_verify, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Writes into this fragment's own arguments Bundle when one exists, so the added keys are
     * visible there too. The types are mapped, because SetPwdFragment uses 3 for phone where this
     * class uses 2; the back level is raised by one.
     */
    private void openSetPwdFragment(String ext) {
        accountEdit.setText("");
        verifyCodeEdit.setText("");
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        if (TYPE_EMAIL == type) {
            args.putString("extra_email", ext);
            args.putInt(SetPwdFragment.EXTRA_TYPE, SetPwdFragment.TYPE_EMAIL);
        } else if (TYPE_PHONE == type) {
            args.putString("extra_phone", ext);
            args.putInt(SetPwdFragment.EXTRA_TYPE, SetPwdFragment.TYPE_PHONE);
        }
        args.putInt("param_back_level", mBackLevel + 1);
        openNewFragmentWithoutAnimation(SetPwdFragment.newInstance(args));
    }

    @Override
    public void onRequestStart(int status) {
    }

}
