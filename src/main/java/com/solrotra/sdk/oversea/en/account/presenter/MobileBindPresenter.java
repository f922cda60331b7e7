/*
 * Handles the phone-number binding screens: sending SMS codes, checking whether a number may be
 * bound, binding a first number, replacing a bound number and loading the list of area codes. Each
 * method starts one asynchronous request on RastarSdkUser or RastarSdkCore and maps the
 * RastarResult onto view callbacks. Code requests and state checks succeed on 200, and bind or
 * rebind succeed on 2007. Failures go through view.onFailure with 1 for a code send, 2 for a bind
 * or rebind, or the caller's own nextAction for a state check. changeMobile reads the current
 * number from the cached bind value, so a rebind request is only sent when that value parses.
 */
package com.solrotra.sdk.oversea.en.account.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.contract.BindPhoneContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;

public class MobileBindPresenter implements BindPhoneContract.BindPhonePresenter {

    private Context context;
    private BindPhoneContract.BindPhoneView view;


    public MobileBindPresenter(Context context, BindPhoneContract.BindPhoneView view) {
        this.context = context;
        this.view = view;
    }



    /**
     * 发送手机验证码
     *
     * @param areaCode 收信地
     * @param mobile 手机号
     * @param type 短信验证码
     * @param ticket 账号密码
     */
    @Override
    public void sendMobileVerificationCode(String areaCode,String mobile,String type,String ticket) {
        // The type and ticket are passed through unchanged. Only 200 counts as sent, and the view
        // receives the server message either way.
        RastarSdkUser.getInstance().sendMobileVCode(context, areaCode, mobile, type,ticket, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    //手机验证码发送成功
                    view.onCodeSent(result.msg);
                } else {
                    //手机验证码发送失败
                    view.onFailure(1,result.msg);
                }
            }
        });
    }

    /**
     * 手机号绑定
     * @param areaCode 收信地
     * @param mobile 手机号
     * @param vcode 短信验证码
     * @param pwd 账号密码
     */
    @Override
    public void bindMobile(String areaCode,String mobile,String vcode,String pwd) {
        Bundle bundle = new Bundle();
        bundle.putString("area_code",areaCode);
        bundle.putString("mobile",mobile);
        bundle.putString("vcode",vcode);
        // The password is optional here: TextUtils.isEmpty treats both null and "" as empty, so
        // the "pwd" key is left out rather than sent blank.
        if (!TextUtils.isEmpty(pwd)){
            bundle.putString("pwd",pwd);
        }
        // 8 为手机号绑定类型
        RastarSdkUser.getInstance().bindAccount(context, bundle, SDKConstants.BIND_TYPE_MOBILE, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 2007) {
                    view.onBindSuccess();
                } else {
                    view.onFailure(2,result.msg);
                }
            }
        });
    }


    /**
     * 校验手机号绑定状态
     *
     * @param areaCode 收信地
     * @param mobile 手机号
     * @param type 短信验证码
     * @param nextAction 请求类型
     */
    @Override
    public void verifyMobileBindState(String areaCode, String mobile, String type, final int nextAction) {
        // The number is sent as one string, with the area code and number joined by a hyphen, so
        // "44" and "7700" become "44-7700". This is the same hyphen form that changeMobile splits
        // the bound value on.
        RastarSdkUser.getInstance().verifyBindState(context, String.format("%1s-%2s",areaCode,mobile), type, SDKConstants.BIND_TYPE_MOBILE, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    view.onBindStateVerified(nextAction);
                } else {
                    // The caller's nextAction is echoed back so the view can tell which check failed.
                    view.onFailure(nextAction,result.msg);
                }
            }
        });
    }

    /**
     * 手机改绑
     *
     * @param areaCode 收信地
     * @param mobile 手机号
     * @param vcode 短信验证码
     * @param pwd 账号密码
     */
    @Override
    public void changeMobile(String areaCode,String mobile ,String vcode,String pwd) {
        view.showLoading();
        Bundle bundle = new Bundle();
        bundle.putString("area_code",areaCode);
        bundle.putString("mobile",mobile);
        bundle.putString("vcode",vcode);
        if (!TextUtils.isEmpty(pwd)){
            bundle.putString("pwd",pwd);
        }
        // The old number comes from the cached bind value in "area-number" form: "44-7700" splits
        // into "44" and "7700". A value with no hyphen, a trailing hyphen ("44-" yields one part)
        // or two hyphens (three parts) skips the request.
        String bind_v = RastarSdkUser.getInstance().getBind_v(SDKConstants.BIND_TYPE_MOBILE);
        if (null != bind_v && bind_v.contains("-")) {
            String[] split = bind_v.split("-");
            if (split.length == 2) {
                bundle.putString("old_area_code",split[0]);
                bundle.putString("old_mobile",split[1]);
                RastarSdkUser.getInstance().changeBind(context, bundle, SDKConstants.BIND_TYPE_MOBILE, new RastarCallback() {
                    @Override
                    public void onResult(@NonNull RastarResult result) {
                        if (result.code == 2007) {
                            view.onBindSuccess();
                        } else {
                            view.onFailure(2,result.msg);
                        }
                    }
                });
                // Returning here keeps the error path below from running once a rebind request has
                // been sent.
                return;
            }
        }
        // Reached only when no usable bound number was found. The account's uinfo is reported to
        // tracking under "error_bind", and the view gets the generic network-exception text as a
        // bind failure.
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        RastarSdkTrack.getInstance().collectError("error_bind", "已绑定手机号的用户登录返回的用户信息中手机号信息有误：uinfo = " + (accountInfo == null ? "无法获取" : accountInfo.getUinfo()));
        view.onFailure(2, context.getString(R.string.rastar_sdk_network_exception));
    }

    /**
     * 加载手机区域码
     * @param context context
     * @param isShowError 已有缓存时是否强制刷新
     */
    @Override
    public void loadMobileAreaCodes(@NonNull final Context context, boolean isShowError) {
        // The cached area-code data decides the path. With nothing cached, a request is made and
        // its result reported. With a cache, the view gets the cached data at once and, when
        // isShowError is true, a refresh follows, so onAreaCodesLoaded can fire twice.
        MobileAreaCodeData data = RastarSdkCore.getInstance().getMobileAreaCodeData();
        if (data == null) {
            LogUtils.e("手机号注册登录页面，无法获取缓存的手机区域代码数据，需要重新调用请求接口请求！");
            // The request uses the application context, and after success the view is given the
            // data read back from RastarSdkCore rather than anything taken from result.
            RastarSdkCore.getInstance().requestMobileAreaCodeData(context.getApplicationContext(), null, new RastarCallback() {
                @Override
                public void onResult(@NonNull RastarResult result) {
                    if (200 == result.code) {
                        view.onAreaCodesLoaded(RastarSdkCore.getInstance().getMobileAreaCodeData());
                    } else {
                        view.onAreaCodesFailed(result.msg);
                    }
                }
            });
        }else{
            view.onAreaCodesLoaded(data);
            if (isShowError){
                LogUtils.d("手机号改绑页面，强制刷新手机区域代码数据。。。。");
                RastarSdkCore.getInstance().requestMobileAreaCodeData(context.getApplicationContext(), null, new RastarCallback() {
                    @Override
                    public void onResult(@NonNull RastarResult result) {
                        //加载手机号区域码数据成功
                        if (200 == result.code) {
                            view.onAreaCodesLoaded(RastarSdkCore.getInstance().getMobileAreaCodeData());
                        } else {
                            view.onAreaCodesFailed(result.msg);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
