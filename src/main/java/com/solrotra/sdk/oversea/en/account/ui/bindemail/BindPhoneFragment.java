/*
 * A screen that binds a phone number to the current account, or replaces the bound number. Sending
 * a code and binding both take two steps. First a validate method runs and
 * presenter.verifyMobileBindState is called with action 3 (send) or 4 (bind). When the view's
 * onNextAction gets that action back, it runs sendSmsCode or submitBind. The area code list comes
 * from the RastarSdkCore cache, which the presenter loads and reports through onAreaCodeLoaded or
 * resetAreaCode. The resend countdown runs as a chain of delayed main-thread messages with what 1.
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

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeCallback;
import com.solrotra.sdk.oversea.en.captcha.SmsCodeSender;
import com.solrotra.sdk.oversea.en.account.contract.BindPhoneContract;
import com.solrotra.sdk.oversea.en.areacode.AreaCodePicker;
import com.solrotra.sdk.oversea.en.account.presenter.MobileBindPresenter;
import com.solrotra.sdk.oversea.en.input.InputIconWatcher;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.CommonUtil;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.AreaCode;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneFragment extends BaseFragment implements BindPhoneContract.BindPhoneView, Handler.Callback {
    /**
     * Argument keys read in onCreate. ARG_BACK_LEVEL is also passed on to the success page, raised
     * by one.
     */
    public static final String ARG_BIND_TYPE = "param_bind_type";
    public static final String ARG_OLD_PHONE = "param_old_phone";
    public static final String ARG_BACK_LEVEL = "param_back_level";
    //绑定手机号
    public static final int BIND_TYPE_BIND = 1;
    //修改手机号
    public static final int BIND_TYPE_CHANGE = 2;

    private EditText phoneEdit;
    private Button areaCodeButton;
    private EditText verifyCodeEdit;
    private Button sendCodeButton;
    private EditText passwordEdit;
    private ImageButton passwordToggleButton;
    private TextView tipsView;
    private Button bindButton;
    private View phoneContentView;
    private View passwordContentView;
    /**
     * Set in onCreate to the resend label plus " %ds" and formatted with the seconds left on each
     * countdown tick.
     */
    private String resendTextFormat = "";
    /**
     * Null or empty means no area code is chosen, and validatePhone then blocks both sending and
     * binding.
     */
    private String areaCode;
    /**
     * Stored by validatePhone when the send button is pressed, then reused inside the captcha
     * success callback, which runs later.
     */
    private String phone;
    private String verifyCode;
    /**
     * Only assigned when the password panel is visible, so it stays null for accounts that already
     * have a password; submitBind then sends an empty string.
     */
    private String password;

    /**
     * Runs handleMessage on the main thread through the Handler.Callback this class implements.
     * Message what 1 is a countdown tick whose arg1 is the seconds left.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);


    private RSTitleBar titleBar;
    private BindPhoneContract.BindPhonePresenter presenter;
    /**
     * Requests treat any value other than BIND_TYPE_CHANGE as a bind, but title and tracking
     * handle only the two known values.
     */
    private int bindType = DEFAULT_BIND_TYPE;
    private String oldPhone = "";
    private static final int DEFAULT_BIND_TYPE = BIND_TYPE_BIND;
    //页面返回层级
    private int backLevel = 1;
    private boolean passwordSet = false; //账号是否设置过密码
    /**
     * Set when the picker is tapped before area code data is cached, so the next onAreaCodeLoaded
     * can open the picker.
     */
    private boolean pendingAreaCodeFetch = false;

    /**
     * With null args, getArguments() stays null and onCreate keeps the default type, an empty old
     * phone and back level 1.
     */
    public static BindPhoneFragment newInstance(Bundle args) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (sendCodeButton != null) {
                    if (msg.arg1 == 0) {
                        sendCodeButton.setText(R.string.rastar_sdk_send);
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.requestLayout();
                    } else {
                        sendCodeButton.setText(String.format(resendTextFormat, msg.arg1));
                        // The send button stays disabled the whole time because requestSmsCode
                        // disabled it and only arg1 == 0 or a failure enables it again.
                        handler.sendMessageDelayed(handler.obtainMessage(1, msg.arg1 - 1, 0), 1000);
                    }
                }
                break;
            default:
                // Returning false for any other what lets the Handler process the message itself.
                return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set before the arguments are read because the views and every request
        // path depend on it.
        setPresenter(new MobileBindPresenter(getActivity(), this));
        Bundle args = getArguments();
        if (args != null) {
            bindType = args.getInt(ARG_BIND_TYPE, DEFAULT_BIND_TYPE);
            oldPhone = args.getString(ARG_OLD_PHONE, "");
            backLevel = args.getInt(ARG_BACK_LEVEL, 1);
        }
        // For example, if the resend string is "Resend", a tick with 60 shows "Resend 60s".
        resendTextFormat = getString(R.string.rastar_sdk_resend) + " %ds";

        //设置是否有密码的标志位
        AccountInfo accountInfo = InternalAPI.getCurrentAccountInfo();
        // A null account counts as having no password, so the password panel is shown and a
        // password is required.
        passwordSet = accountInfo != null && accountInfo.getIsPasswordSet() != 0;

        // Asks for area code data early, with no callbacks, so the cache may already be filled
        // when the picker is opened.
        RastarSdkCore.getInstance().requestMobileAreaCodeData(requireActivity().getApplicationContext(), null, null);

        if (BIND_TYPE_BIND == bindType) {
            RastarSdkTrack.getInstance().eventTracking("show_bindphone_index",null);
        } else if (BIND_TYPE_CHANGE == bindType) {
            RastarSdkTrack.getInstance().eventTracking("show_changephone_index",null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_bind_phone, container, false);
        initViews(view);
        return view;
    }


    /**
     * Finds all views and routes their clicks to onClick. It hides the password panel when a
     * password already exists, sets up the input watchers and title, and starts loading area
     * codes.
     */
    private void initViews(View root) {
        titleBar = root.findViewById(R.id.rs_tb_float_bind_phone);
        phoneEdit = root.findViewById(R.id.rs_et_float_bind_phone_phone);
        areaCodeButton = root.findViewById(R.id.rs_btn_float_bind_phone_area_code);
        verifyCodeEdit = root.findViewById(R.id.rs_et_float_bind_phone_verification_code);
        sendCodeButton = root.findViewById(R.id.rs_btn_float_bind_phone_send_vcode);
        passwordEdit = root.findViewById(R.id.rs_et_float_bind_phone_pwd);
        passwordToggleButton = root.findViewById(R.id.rs_ibtn_float_bind_phone_pwd_visibility);
        tipsView = root.findViewById(R.id.rs_tv_float_bind_phone_tips);
        View view_phone_clear = root.findViewById(R.id.rs_ibtn_float_bind_phone_email_clear);
        bindButton = root.findViewById(R.id.rs_btn_float_bind_phone_bind);
        phoneContentView = root.findViewById(R.id.rs_ll_float_bind_phone_phone_content);
        passwordContentView = root.findViewById(R.id.rs_ll_float_bind_phone_pwd_content);
        //设置密码面板显示
        passwordContentView.setVisibility(passwordSet ? View.GONE : View.VISIBLE);

        view_phone_clear.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        areaCodeButton.setOnClickListener(this);
        forbidCNInput(passwordEdit);
        // 输入隐藏报错信息
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tipsView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        phoneEdit.addTextChangedListener(watcher);
        verifyCodeEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);

        // 输入图标切换
        ImageView verifyCodeIcon = root.findViewById(R.id.rs_iv_float_bind_phone_vcode_icon);
        ImageView passwordIcon = root.findViewById(R.id.rs_iv_float_bind_phone_pwd_icon);
        verifyCodeEdit.addTextChangedListener(new InputIconWatcher(verifyCodeIcon,
                R.mipmap.rastar_sdk_ic_input_vcode, R.mipmap.rastar_sdk_ic_input_vcode_s));
        passwordEdit.addTextChangedListener(new InputIconWatcher(passwordIcon,
                R.mipmap.rastar_sdk_ic_input_pwd, R.mipmap.rastar_sdk_ic_input_pwd_s));
        // Starts masked. This matches the toggle's null tag, which onClick treats as the masked
        // state.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tipsView.setVisibility(View.INVISIBLE);
        if (bindType == BIND_TYPE_BIND) {
            titleBar.setTitle(R.string.rastar_sdk_bind_phone);
        } else if (bindType == BIND_TYPE_CHANGE) {
            titleBar.setTitle(R.string.rastar_sdk_change_phone);
        }
        // The result comes back through onAreaCodeLoaded, or through resetAreaCode when no code
        // can be used.
        presenter.loadMobileAreaCodes(requireActivity(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onClick(View v) {
        tipsView.setVisibility(View.INVISIBLE);
        final int id = v.getId();
        if (id == RSTitleBar.BACK_BUTTON_ID) {
            if (getActivity() != null) {
                CommonUtil.hideSoftKeyboard(getActivity(), titleBar);
            }
            back();
        } else if (id == RSTitleBar.CLOSE_BUTTON_ID) {
            exit();
        } else if (id == R.id.rs_ibtn_float_bind_phone_email_clear) {
            phoneEdit.setText("");
        } else if (id == R.id.rs_btn_float_bind_phone_send_vcode) {
            requestSmsCode();

        } else if (id == R.id.rs_ibtn_float_bind_phone_pwd_visibility) {
            // A tag of true means the password is shown in plain text, while null or false means
            // it is masked. Each press flips both the tag and the eye icon, and moves the cursor
            // to the end of the text.
            Object o = passwordToggleButton.getTag();
            if (o != null && (Boolean) o) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
                passwordToggleButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye_2);
                passwordToggleButton.setTag(false);
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
                passwordToggleButton.setImageResource(R.mipmap.rastar_sdk_ic_input_eye);
                passwordToggleButton.setTag(true);
            }
        } else if (id == R.id.rs_btn_float_bind_phone_bind) {
            if (getActivity() != null) {
                CommonUtil.hideSoftKeyboard(getActivity(), passwordEdit);
            }
            requestBind();
        } else if (id == R.id.rs_btn_float_bind_phone_area_code) {
            showAreaCodePicker();
        }
    }

    @Override
    public void setPresenter(BindPhoneContract.BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAreaCodeLoaded(MobileAreaCodeData data) {
        if (isDetached()) {
            return;
        }
        areaCodeButton.setEnabled(true);
        if (data != null && !TextUtils.isEmpty(data.getDefault_area_code())) {
            areaCode = data.getDefault_area_code();
            areaCodeButton.setText(areaCode);
            String mobileLengthInputTip = data.getDefault_mobile_length_input_tip();
            if (TextUtils.isEmpty(mobileLengthInputTip)) {
                phoneEdit.setHint(R.string.rastar_sdk_please_input_phone);
            } else {
                phoneEdit.setHint(mobileLengthInputTip);
            }
            if (BIND_TYPE_BIND == bindType) {
                RastarSdkTrack.getInstance().eventTracking("click_bindphone_areacode",null);
            } else if (BIND_TYPE_CHANGE == bindType) {
                RastarSdkTrack.getInstance().eventTracking("click_changephone_areacode",null);
            }
        } else {
            // No usable default means the user has to pick an area code. If a picker tap was
            // waiting on this load, the picker opens now, but only when area codes are cached,
            // so an empty cache does not start another load.
            areaCode = null;
            areaCodeButton.setText(R.string.rastar_sdk_choose_area_code);
            if ( pendingAreaCodeFetch ) {
                pendingAreaCodeFetch = false ;
                if ( RastarSdkCore.getInstance().getMobileAreaCodeData() != null ) {
                    showAreaCodePicker();
                }
            }
        }
    }

    @Override
    public void showVerifyError(String tip) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(tip);
        verifyCodeEdit.requestFocus();
    }

    @Override
    public void showError(String tip) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(tip);
    }

    @Override
    public void resetAreaCode(String tip) {
        areaCodeButton.setText(R.string.rastar_sdk_choose_area_code);
        areaCodeButton.setEnabled(true);
        areaCode = null;
    }

    @Override
    public void onNextAction(int type) {
        if ( isDetached() ) {
            return;
        }
        if (3 == type) {
            //获取短信验证码
            sendSmsCode();

        } else if (4 == type) {
            //绑定手机
            submitBind();
        }
    }

    @Override
    public void showFailure(int type, String error) {
        showError(error);
        if (1 == type || 3 == type) {
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            sendCodeButton.setText(R.string.rastar_sdk_send);
            sendCodeButton.setEnabled(true);
            sendCodeButton.requestLayout();
        } else {
            bindButton.setEnabled(true);
        }
    }

    @Override
    public void openSuccessPage() {
        if ( isDetached() ) {
            return;
        }
        Bundle args = new Bundle();
        if (BIND_TYPE_BIND == bindType) {
            RastarSdkTrack.getInstance().eventTracking("bind_phone_success",null);
            args.putInt(PasswordSuccessFragment.PARAM_SUCCESS_VIEW_TYPE, PasswordSuccessFragment.TYPE_BIND_PHONE);
        } else {
            RastarSdkTrack.getInstance().eventTracking("bind_changephone_success",null);
            args.putInt(PasswordSuccessFragment.PARAM_SUCCESS_VIEW_TYPE, PasswordSuccessFragment.TYPE_CHANGE_PHONE);
        }
        args.putInt(ARG_BACK_LEVEL, backLevel + 1);//用于返回逻辑
        openNewFragmentWithoutAnimation(PasswordSuccessFragment.newInstance(args));
    }

    @Override
    public void onPresenterDetach() {

    }

    /**
     * First step of binding: it checks the phone and code locally, disables the bind button
     * against repeated taps, then asks the presenter to check the number. On success,
     * onNextAction(4) runs submitBind.
     */
    private void requestBind() {
        if (!validatePhone()) {
            return;
        }

        if (!validateVerifyCode()) {
            return;
        }

        bindButton.setEnabled(false);
        if (BIND_TYPE_CHANGE == bindType) {
            RastarSdkTrack.getInstance().eventTracking("click_changephone_bind",null);
            presenter.verifyMobileBindState(areaCode, phone, "change_bind", 4);
        } else {
            RastarSdkTrack.getInstance().eventTracking("click_bindphone_bind",null);
            presenter.verifyMobileBindState(areaCode, phone, "bind", 4);
        }
    }

    /**
     * First step of sending a code. It needs only a valid area code and phone, and the button
     * stays disabled until the countdown ends or a failure or cancel enables it again.
     */
    private void requestSmsCode() {
        if (!validatePhone()) {
            return;
        }
        sendCodeButton.setEnabled(false);
        if (BIND_TYPE_CHANGE == bindType) {
            RastarSdkTrack.getInstance().eventTracking("click_changephone_send",null);
            presenter.verifyMobileBindState(areaCode, phone, "change_bind", 3);
        } else {
            RastarSdkTrack.getInstance().eventTracking("click_bindphone_send",null);
            presenter.verifyMobileBindState(areaCode, phone, "bind", 3);
        }
    }

    /**
     * Area code is checked first, so with both missing the tip asks for an area code. The trimmed
     * phone is stored even when validation fails.
     */
    private boolean validatePhone() {
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(areaCode)) {
            tipsView.setText(R.string.rastar_sdk_mobile_area_code_invalid);
            tipsView.setVisibility(View.VISIBLE);
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            tipsView.setText(R.string.rastar_sdk_please_input_phone);
            tipsView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Returns true at once when the panel is hidden. When it is visible, the trimmed password must
     * not be empty.
     */
    private boolean validatePassword() {
        if (View.GONE == passwordContentView.getVisibility()) {
            return true;
        }
        password = passwordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(password)) {
            return true;
        }
        tipsView.setText(R.string.rastar_sdk_please_input_password);
        tipsView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Stores the trimmed code for submitBind. A code of only spaces counts as empty.
     */
    private boolean validateVerifyCode() {
        verifyCode = verifyCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(verifyCode)) {
            return true;
        }
        tipsView.setText(R.string.rastar_sdk_please_input_vcode);
        tipsView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Gets a captcha ticket for the bind or change code type. On success it starts the 60-second
     * countdown and passes the ticket to the presenter along with the stored area code and phone.
     * Cancel and error only enable the send button again; error also shows its message.
     */
    private void sendSmsCode() {
        String codeType;
        if ( BIND_TYPE_CHANGE == bindType ) {
            codeType = "sms_change_bind" ;
        } else {
            codeType = "sms_bind" ;
        }
        SmsCodeSender.getInstance().requestCaptcha(requireActivity(), codeType, new SmsCodeCallback<String>() {
            @Override
            public void onSuccess(String ticket) {
                handler.sendMessage(handler.obtainMessage(1, 60, 0));
                if (BIND_TYPE_CHANGE == bindType) {
                    presenter.sendMobileVerificationCode(areaCode, phone,
                            "change_bind", ticket);
                } else {
                    presenter.sendMobileVerificationCode(areaCode, phone,
                            "bind", ticket);
                }
            }
            @Override
            public void onCancel() {
                sendCodeButton.setEnabled(true);
            }
            @Override
            public void onError(int code, String msg) {
                sendCodeButton.setEnabled(true);
                tipsView.setText(msg);
                tipsView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Second step of binding, run after the presenter's check. It re-reads the phone and code
     * because the fields may have changed while the check was in flight. The password is checked
     * only here, so a missing password re-enables the bind button.
     */
    private void submitBind() {
        if (!validatePhone()) {
            return;
        }
        if (!validateVerifyCode()) {
            return;
        }
        if (!validatePassword()) {
            bindButton.setEnabled(true);
            return;
        }
        if (BIND_TYPE_CHANGE == bindType) {
            // An empty string is sent both when no password was entered and when the panel was
            // hidden and password stayed null.
            presenter.changeMobile(areaCode, phone, verifyCode,  !TextUtils.isEmpty(password) ? password : "");
        } else {
            presenter.bindMobile(areaCode, phone, verifyCode, !TextUtils.isEmpty(password) ? password : "");
        }
    }

    /**
     * If the cache is empty, it disables the button, marks the fetch as pending and loads area
     * codes instead of opening the picker. Otherwise it copies the cached list, moves the current
     * code to the front and opens the picker over the phone row. The button stays disabled until
     * the picker is dismissed.
     */
    private void showAreaCodePicker() {
        if ( getActivity() == null ) {
            return ;
        }
        MobileAreaCodeData mobileAreaCodeData = RastarSdkCore.getInstance().getMobileAreaCodeData();
        if ( mobileAreaCodeData == null ) {
            areaCodeButton.setEnabled(false);
            pendingAreaCodeFetch = true ;
            presenter.loadMobileAreaCodes(requireActivity(), false);
            return ;
        }
        //显示
        areaCodeButton.setEnabled(false);
        // The copy lets the list be reordered without changing the cached data.
        List<AreaCode> areaCodes = new ArrayList<>(mobileAreaCodeData.getArea_code_country_data());
        if ( !TextUtils.isEmpty(areaCode) ) {
            AreaCode ac = null ;
            for ( AreaCode a : areaCodes ) {
                // The first entry whose code equals the current one is moved to index 0. If none
                // matches, the order is unchanged.
                if ( areaCode.equals(a.getArea_code()) ) {
                    ac = a ;
                    break;
                }
            }
            if ( ac != null ) {
                areaCodes.remove(ac);
                areaCodes.add(0, ac);
            }
        }
        AreaCodePicker.show(requireActivity(), areaCodes, 5, phoneContentView, new AreaCodePicker.OnAreaCodeSelectListener() {
            @Override
            public void onSelect(int position, AreaCode ac) {
                // The chosen entry becomes the selection, and its length tip, if any, replaces the
                // phone hint.
                areaCode = ac.getArea_code();
                areaCodeButton.setText(areaCode);
                String mobileLengthInputTip = ac.getMobile_length_input_tip();
                if (TextUtils.isEmpty(mobileLengthInputTip)) {
                    phoneEdit.setHint(R.string.rastar_sdk_please_input_phone);
                } else {
                    phoneEdit.setHint(mobileLengthInputTip);
                }
                //更新最近使用国家
                areaCodes.remove(ac);
                areaCodes.add(0, ac);
                //上报区号选择事件
                if (BIND_TYPE_BIND == bindType) {
                    RastarSdkTrack.getInstance().eventTracking("click_bindphone_areacode",null);
                } else if (BIND_TYPE_CHANGE == bindType) {
                    RastarSdkTrack.getInstance().eventTracking("click_changephone_areacode",null);
                }
            }
        }, new AreaCodePicker.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal is the only place the picker path enables the area code button again.
                areaCodeButton.setEnabled(true);
            }
        });
    }

}
