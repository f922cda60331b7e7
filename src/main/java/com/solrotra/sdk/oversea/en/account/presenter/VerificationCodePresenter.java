/*
 * Sends and checks verification codes for an account's bound email or bound phone number. The
 * phone path keeps the area code and number in fields: sendBindMobileCode fills them from the
 * cached bind value, and verifyMobileCode reuses them, reading the bind value itself only when
 * either is still empty. Every request goes through RastarSdkUser and treats code 200 as success,
 * passing the server's message or data to the matching view callback.
 */
package com.solrotra.sdk.oversea.en.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.contract.VerificationCodeContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import org.json.JSONObject;

public class VerificationCodePresenter implements VerificationCodeContract.VerificationCodePresenterApi {

    private VerificationCodeContract.VerificationCodeView view;
    private Context context;
    /**
     * Set by sendBindMobileCode or verifyMobileCode from the bound "area-number" value and kept
     * for the presenter's lifetime, so a later verification uses the number the code was sent to.
     */
    private String areaCode;
    private String mobile;

    public VerificationCodePresenter(Context context, VerificationCodeContract.VerificationCodeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 发送验证码到邮箱
     *
     * @param type 邮箱地址
     */
    @Override
    public void sendVerificationCode2(String type) {
        // null is passed for the address, so only the type goes with this request.
        RastarSdkUser.getInstance().sendVerificationCode(context, null, type, new RastarCallback() {
           @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    view.onCodeSent(result.msg);
                } else {
                    view.onSendCodeFailed(result.msg);
                }
            }
        });
    }

    /**
     * 发送手机验证码到已绑定的手机号
     */
    @Override
    public void sendBindMobileCode(String type,String ticket) {
        String bind_v = RastarSdkUser.getInstance().getBind_v(SDKConstants.BIND_TYPE_MOBILE);
        // success records that the bind value split into exactly two parts and a request was sent.
        // "44-7700" qualifies, while "447700" or "44-" fall through to the error report below.
        boolean success = false;
        if (null != bind_v && bind_v.contains("-")) {
            String[] split = bind_v.split("-");
            if (split.length == 2) {
                areaCode = split[0];
                mobile = split[1];
                RastarSdkUser.getInstance().sendMobileVCode(context, areaCode,mobile,type,ticket, new RastarCallback() {
                  @Override
                    public void onResult(@NonNull RastarResult result) {
                        if (result.code == 200) {
                            view.onCodeSent(result.msg);
                        } else {
                            view.onSendCodeFailed(result.msg);
                        }
                    }
                });
                success = true;
            }
        }
        if (!success) {
            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            // The error report carries the account's uinfo as JSON text, or a placeholder when
            // there is no account info. The view is then told the send failed, with the generic
            // network-exception text.
            RastarSdkTrack.getInstance().collectError("error_bind", "已绑定手机号的用户登录返回的用户信息中手机号信息有误：uinfo = " + (accountInfo == null ? "无法获取" : accountInfo.getUinfoJSONString()));
            view.onSendCodeFailed(context.getString(R.string.rastar_sdk_network_exception));
        }
    }

    /**
     * 验证邮箱验证码
     *
     * @param type 邮箱地址
     * @param vcode 邮箱验证码
     */
    @Override
    public void verifyEmailCode(String type, String vcode) {
        view.showLoading();
        RastarSdkUser.getInstance().verifyEmailVerificationCode(context, null, vcode, type, new RastarCallback() {
           @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    LogUtils.d("验证码校验成功：data = " + SDKUtils.decodeSpecial(result.data));
                    view.onVerifySuccess(result.data);
                } else {
                    view.onVerifyFailed(result.msg);
                }
            }
        });
    }

    /**
     * 验证手机验证码
     *
     * @param type 密码
     * @param vcode 验证码
     */
    @Override
    public void verifyMobileCode(String type,String vcode) {

        // The fields are only filled while empty. If the bind value is also unusable, the request
        // still goes out with whatever the fields hold, possibly null.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile)) {
            String bind_v = RastarSdkUser.getInstance().getBind_v(SDKConstants.BIND_TYPE_MOBILE);
            if (null != bind_v && bind_v.contains("-")) {
                String[] split = bind_v.split("-");
                if (split.length == 2) {
                    areaCode = split[0];
                    mobile = split[1];
                }
            }
        }
        RastarSdkUser.getInstance().verifyMobileVCode(context, areaCode, mobile, type,vcode, new RastarCallback() {
           @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    // The JSON parse only serves the log of the "vcode_verify" field. If
                    // result.data is not a JSON object, the whole data is logged instead, and in
                    // both cases the view receives the raw result.data.
                    try {
                        JSONObject object = new JSONObject(result.data);
                        String decodeSpecial = SDKUtils.decodeSpecial(object.optString("vcode_verify"));
                        LogUtils.d("验证码校验成功：data -> vcode_verify = " + decodeSpecial);
                    } catch (Exception e) {
                        LogUtils.d("验证码校验成功：data = " + SDKUtils.decodeSpecial(result.data));
                    }
                    view.onVerifySuccess(result.data);
                } else {
                    view.onVerifyFailed(result.msg);
                }
            }
        });
    }

}
