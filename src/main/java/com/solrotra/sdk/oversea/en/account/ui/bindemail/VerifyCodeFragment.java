/*
 * Screen where the user requests and enters a verification code for one of five account flows,
 * chosen by the EXTRA_TYPE argument. The type read in onCreate decides the title in bindViews and
 * how the send button works. Email flows send through the presenter and start the countdown at
 * once, while phone flows pass an SMS captcha step first. The type also sets which presenter
 * verify call and action string are used, and which fragment navigateNext opens. The countdown is
 * a main-looper handler message that reposts itself each second; it is cancelled in onDestroyView
 * or by showSendError. The presenter reports back through showError, showSendError,
 * showVerifyFailed and navigateNext, and the last two re-enable the inputs that a submit disabled.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.input.InputIconWatcher;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeCallback;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeSender;
import com.solrotra.sdk.oversea.en.account.contract.VerificationCodeContract;
import com.solrotra.sdk.oversea.en.account.presenter.VerificationCodePresenter;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.framework.utils.CommonUtil;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码输入界面
 */

public class VerifyCodeFragment extends BaseFragment implements VerificationCodeContract.VerificationCodeView, Handler.Callback {
    /**
     * Argument key whose value should be one of the TYPE_ constants. When it is missing, type
     * stays -1.
     */
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * 忘记密码에서 진입
     */
    public static final int TYPE_FORGET_PWD = 1;
    /**
     * 비밀번호 수정에서 진입
     */
    public static final int TYPE_CHANGE_PWD = 2;
    /**
     * 이메일 수정하는 곳에서 들어갑니다.
     */
    public static final int TYPE_CHANGE_BIND = 3;
    /**
     * 전화번호 변경에서 들어갑니다.
     */
    public static final int TYPE_CHANGE_PHONE = 4;
    /**
     * 비밀번호 설정에서 들어갑니다.
     */
    public static final int TYPE_SET_PWD = 5;
    /**
     * The message's arg1 carries the seconds still remaining.
     */
    private static final int MSG_COUNTDOWN = 1; //倒计时
    private EditText etVerifyCode;
    private Button btnSend;
    private TextView tvErrorTips;
    private Button btnNext;
    private String verifyCode;
    private VerificationCodeContract.VerificationCodePresenterApi presenter;
    /**
     * Bound to the main looper with this fragment as the callback, so each countdown tick updates
     * the send button on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * -1 means no valid flow. onCreate backs out in that case when it can.
     */
    private int type = -1; // Set Default Value
    /**
     * Built in onCreate from the resend string plus " %ds", so 60 shows as "<resend> 60s".
     */
    private String countdownFormat = "";

    private boolean checkInput() {
        // Stores the trimmed code in the field that the verify calls in onClick send on.
        // Whitespace-only input counts as empty and shows the error tip.
        verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            tvErrorTips.setText(R.string.rastar_sdk_vcode_incorrect_tips);
            tvErrorTips.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    private void startCountdownAndSend(String action) {
        btnSend.setEnabled(false);
        // The countdown starts at 60 before the request is known to succeed. If the send fails,
        // showSendError cancels it and resets the button.
        handler.sendMessage(handler.obtainMessage(MSG_COUNTDOWN, 60, 0));
        presenter.sendVerificationCode2(action);
    }

    private void requestSmsCode(final String action) {
        btnSend.setEnabled(false);
        // Callers pass string literals, which Java interns, so "change_bind" picks the
        // "sms_change_bind" scene and "change_pwd" picks "sms_up_pwd".
        String scene = "change_bind" == action ? "sms_change_bind" : "sms_up_pwd";
        SmsCodeCallback<String> smsCallback = new SmsCodeCallback<String>() {
            @Override
            public void onSuccess(String verifyData) {
                // Only after the captcha succeeds does the countdown start and the code request go
                // out, carrying the captcha result. Error or cancel just re-enables the button.
                handler.sendMessage(handler.obtainMessage(MSG_COUNTDOWN, 60, 0));
                presenter.sendBindMobileCode(action, verifyData);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                btnSend.setEnabled(true);
            }

            @Override
            public void onCancel() {
                btnSend.setEnabled(true);
            }
        };
        SmsCodeSender.getInstance().requestCaptcha(requireActivity(), scene, smsCallback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any other message is left unhandled by returning false.
        if (msg.what != MSG_COUNTDOWN) {
            return false;
        }

        if (btnSend != null) {
            // Each tick with seconds above zero shows the count and posts the next tick one second
            // later with one less. For example 60 goes to 59 and on down to 0, where the button
            // gets its send text back and is re-enabled, about 60 seconds in all.
            int seconds = msg.arg1;
            if (seconds == 0) {
                btnSend.setText(R.string.rastar_sdk_send);
                btnSend.setEnabled(true);
                btnSend.requestLayout();
            } else {
                btnSend.setText(String.format(countdownFormat, seconds));
                handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNTDOWN, seconds - 1, 0), 1000);
            }
        }
        return true;
    }

    @Override
    public void showError(String msg) {
        tvErrorTips.setVisibility(View.VISIBLE);
        tvErrorTips.setText(msg);
    }

    @Override
    public void showVerifyFailed(String errorMsg) {
        tvErrorTips.setVisibility(View.VISIBLE);
        tvErrorTips.setText(errorMsg);
        etVerifyCode.setEnabled(true);
        // Send is re-enabled only if no tick is pending, so a failed check during the countdown
        // keeps it disabled until the countdown reaches 0.
        btnSend.setEnabled(!handler.hasMessages(MSG_COUNTDOWN));
        btnNext.setEnabled(true);
    }

    @Override
    public void navigateNext(String data) {
        Bundle bundle = new Bundle();
        // set enable
        etVerifyCode.setEnabled(true);
        btnSend.setEnabled(true);
        btnNext.setEnabled(true);
        // Each flow picks its destination and back level. The returned data is decoded only for
        // the forget-password and change-bind flows.
        if (TYPE_FORGET_PWD == type) {
            bundle.putInt("param_back_level", 3);
            if (!TextUtils.isEmpty(data)) {
                // The data is decoded into JSON, and "old_bind_v" is forwarded when present. If it
                // fails to parse, the exception is logged and navigation still proceeds without
                // the address.
                String decodeStr = SDKUtils.decodeSpecial(data);
                try {
                    String oldMail = new JSONObject(decodeStr).optString("old_bind_v");
                    if (!TextUtils.isEmpty(oldMail)) {
                        bundle.putString("extra_email", oldMail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            bundle.putInt(ChangePasswordFragment.EXTRA_TYPE, ChangePasswordFragment.TYPE_RESET_BY_EMAIL);
            openNewFragmentWithoutAnimation(ChangePasswordFragment.newInstance(bundle));
        } else if (TYPE_CHANGE_BIND == type) {
            bundle.putInt(BindEmailFragment.PARAM_BIND_TYPE, BindEmailFragment.BIND_TYPE_CHANGE);
            bundle.putInt("param_back_level", 2);
            if (!TextUtils.isEmpty(data)) {
                // Same decoding as the forget-password branch, but here the old address goes under
                // "param_old_email".
                String decodeStr = SDKUtils.decodeSpecial(data);
                try {
                    String oldMail = new JSONObject(decodeStr).optString("old_bind_v");
                    if (!TextUtils.isEmpty(oldMail)) {
                        bundle.putString("param_old_email", oldMail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            openNewFragmentWithoutAnimation(BindEmailFragment.newInstance(bundle));
        } else if (TYPE_CHANGE_PWD == type) {
            bundle.putInt("param_back_level", 3);
            bundle.putInt(ChangePasswordFragment.EXTRA_TYPE, ChangePasswordFragment.TYPE_CHANGE_PWD);
            openNewFragmentWithoutAnimation(ChangePasswordFragment.newInstance(bundle));
        } else if (TYPE_CHANGE_PHONE == type) {
            bundle.putInt(BindPhoneFragment.ARG_BIND_TYPE, BindPhoneFragment.BIND_TYPE_CHANGE);
            // Unlike the other branches, the back level is relative: the inherited mBackLevel plus
            // 1.
            bundle.putInt("param_back_level", mBackLevel + 1);
            openNewFragmentWithoutAnimation(BindPhoneFragment.newInstance(bundle));
        } else if (TYPE_SET_PWD == type) {
            bundle.putInt("param_back_level", 2);
            bundle.putInt(ChangePasswordFragment.EXTRA_TYPE, ChangePasswordFragment.TYPE_SET_PWD);
            openNewFragmentWithoutAnimation(ChangePasswordFragment.newInstance(bundle));
        }
    }

    @Override
    public void onClick(View view) {
        // Every click hides the error tip first, so a stale error never stays next to a new
        // action.
        tvErrorTips.setVisibility(View.GONE);
        int id = view.getId();
        if (getActivity() != null) {
            CommonUtil.hideSoftKeyboard(getActivity(), view);
        }
        if (id == RSTitleBar.ID_BACK) { // 뒤로가기 버튼 클릭 이벤트입니다.
            back();
        } else if (id == RSTitleBar.ID_CLOSE) { // 닫기 버튼 클릭 이벤트입니다.
            exit();
        } else if (id == R.id.rs_btn_float_verify_code_send) { // 인증 코드 요청 클릭 이벤트입니다.
            // Forget-password and change-bind send by email with an immediate countdown. The phone
            // flows go through requestSmsCode: change-phone uses action "change_bind", while
            // change-password and set-password share "change_pwd".
            if (TYPE_FORGET_PWD == type) {
                startCountdownAndSend("forget_pwd");
            } else if (TYPE_CHANGE_PWD == type) {
                RastarSdkTrack.getInstance().eventTracking("click_changepasswordver_phone_send", null);
                requestSmsCode("change_pwd");
            } else if (TYPE_CHANGE_BIND == type) {
                startCountdownAndSend("change_bind");
            } else if (TYPE_CHANGE_PHONE == type) {
                RastarSdkTrack.getInstance().eventTracking("click_changephonever_send", null);
                requestSmsCode("change_bind");
            } else if (TYPE_SET_PWD == type) {
                requestSmsCode("change_pwd");
                RastarSdkTrack.getInstance().eventTracking("click_setpasswordver_send", null);
            }
        } else if (view.getId() == btnNext.getId()) {
            if (checkInput()) {
                if (getActivity() != null) {
                    CommonUtil.hideSoftKeyboard(getActivity(), btnNext);
                }
                // All three controls are locked until the presenter answers through
                // showVerifyFailed or navigateNext, which stops a second submit or send during
                // verification.
                etVerifyCode.setEnabled(false);
                btnSend.setEnabled(false);
                btnNext.setEnabled(false);
                if (TYPE_FORGET_PWD == type) {
                    // Email flows verify with verifyEmailCode and phone flows with
                    // verifyMobileCode, each with the same action string its send step used.
                    presenter.verifyEmailCode("forget_pwd", verifyCode);
                } else if (TYPE_CHANGE_BIND == type) {
                    presenter.verifyEmailCode("change_bind", verifyCode);
                } else if (TYPE_CHANGE_PWD == type) {
                    RastarSdkTrack.getInstance().eventTracking("click_changepasswordver_phone_next", null);
                    presenter.verifyMobileCode("change_pwd", verifyCode);
                } else if (TYPE_CHANGE_PHONE == type) {
                    RastarSdkTrack.getInstance().eventTracking("click_changephonever_next", null);
                    presenter.verifyMobileCode("change_bind", verifyCode);
                } else if (TYPE_SET_PWD == type) {
                    RastarSdkTrack.getInstance().eventTracking("click_setpasswordver_next", null);
                    presenter.verifyMobileCode("change_pwd", verifyCode);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set before the type is read, so it exists even if the fragment backs
        // out below.
        setPresenter(new VerificationCodePresenter(getActivity(), this)); // 전화 바인딩과 이메일 바인딩에 대한 Presenter 초기화
        countdownFormat = getString(R.string.rastar_sdk_resend) + " %ds";
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(EXTRA_TYPE, -1);
        }
        // With type -1 and nowhere to go back to, the screen stays open with no title, and neither
        // Send nor Next does anything.
        if (type == -1 && canGoBack()) {
            back();
        }


        // Show events are tracked only for the three phone-based flows.
        if (TYPE_CHANGE_PHONE == type) {
            RastarSdkTrack.getInstance().eventTracking("show_changephonever_index", null);
        } else if (TYPE_SET_PWD == type) {
            RastarSdkTrack.getInstance().eventTracking("show_setpasswordver_index", null);
        } else if (TYPE_CHANGE_PWD == type) {
            RastarSdkTrack.getInstance().eventTracking("show_changepasswordver_phone_index", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_verify_code, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() { // 카운트다운을 중지합니다.
        super.onDestroyView();
        // Removes pending ticks so the countdown stops updating the button once the view is gone.
        if (handler.hasMessages(MSG_COUNTDOWN)) {
            handler.removeMessages(MSG_COUNTDOWN);
        }
    }

    @Override
    public void showSendError(String errorMsg) {
        tvErrorTips.setVisibility(View.VISIBLE);
        tvErrorTips.setText(errorMsg);
        // Cancelling the countdown and restoring the send label lets the user retry at once
        // instead of waiting out the 60 seconds.
        if (handler.hasMessages(MSG_COUNTDOWN)) {
            handler.removeMessages(MSG_COUNTDOWN);
        }
        btnSend.setEnabled(true);
        btnSend.setText(R.string.rastar_sdk_send);
        btnSend.requestLayout();
    }

    @Override
    public void onFinish() {
    }

    /**
     * Without a bundle, type stays -1 and onCreate backs out when it can.
     */
    public static VerifyCodeFragment newInstance(Bundle bundle) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void setPresenter(VerificationCodeContract.VerificationCodePresenterApi presenter) {
        this.presenter = presenter;
    }

    private void bindViews(View view) {
        RSTitleBar inTitTbFloatVerifyCode = view.findViewById(R.id.rs_tb_float_verify_code);
        etVerifyCode = view.findViewById(R.id.rs_et_float_verify_code_vcode);
        btnSend = view.findViewById(R.id.rs_btn_float_verify_code_send);
        tvErrorTips = view.findViewById(R.id.rs_tv_verify_code_error_tips);
        btnNext = view.findViewById(R.id.rs_btn_float_verify_code_next);
        ImageView ivFloatVerifyCodeIcon = view.findViewById(R.id.rs_iv_float_verify_code_icon);

        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvErrorTips.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etVerifyCode.addTextChangedListener(watcher);
        etVerifyCode.addTextChangedListener(new InputIconWatcher(ivFloatVerifyCodeIcon,
                R.mipmap.rastar_sdk_ic_input_vcode, R.mipmap.rastar_sdk_ic_input_vcode_s));
        // onCreate has already set type before onCreateView calls this. Forget-password and
        // change-password share one title, and an unknown type leaves the default title.
        switch (type) {
            case TYPE_FORGET_PWD:
            case TYPE_CHANGE_PWD:
                inTitTbFloatVerifyCode.setTitle(R.string.rastar_sdk_change_pwd);
                break;
            case TYPE_CHANGE_BIND:
                inTitTbFloatVerifyCode.setTitle(R.string.rastar_sdk_change_bound_email);
                break;
            case TYPE_CHANGE_PHONE:
                inTitTbFloatVerifyCode.setTitle(R.string.rastar_sdk_change_phone);
                break;
            case TYPE_SET_PWD:
                inTitTbFloatVerifyCode.setTitle(R.string.rastar_sdk_set_pwd);
                break;
            default:
                break;
        }
    }
}
