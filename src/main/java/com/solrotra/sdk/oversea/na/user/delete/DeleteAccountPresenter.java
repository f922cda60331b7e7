/*
 * Does the native work behind the account-deletion web page. It builds the page URL with SDK and
 * account query parameters, decodes uinfo, signs parameter maps with the app key, and runs captcha
 * and third-party channel login. Results go back only through the ViewContract held in view, and
 * the Activity is handed to the channel SDK, the user API and the captcha dialog. Channel login is
 * a two-step chain: the channel SDK logs in first, its data is then sent through
 * UserApiUtils.login, and only the resulting u_info and access_token reach the view.
 */
package com.solrotra.sdk.oversea.na.user.delete;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrotra.sdk.library.utils.EncryptUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RSAbsUser;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.utils.AccountInfoParser;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteAccountPresenter implements DeleteAccountContract.PresenterContract {

    private final Activity activity;
    /**
     * Scene name passed to the captcha dialog in showCaptcha.
     */
    private final static String SMS_FREEZE_VERIFY_SCENE = "sms_freeze_verify";
    private final DeleteAccountContract.ViewContract view;

    public DeleteAccountPresenter(Activity activity, DeleteAccountContract.ViewContract view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * The match is exact and case-sensitive, so google or an unlisted channel yields -1.
     */
    private int getPlatformType(String channel) {
        int type = -1;
        if ("GOOGLE".equals(channel)) {
            type = SDKConstants.BIND_TYPE_GP;
        } else if ("FACEBOOK".equals(channel)) {
            type = SDKConstants.BIND_TYPE_FB;
        } else if ("TWITTER".equals(channel)) {
            type = SDKConstants.BIND_TYPE_TWITTER;
        } else if ("LINE".equals(channel)) {
            type = SDKConstants.BIND_TYPE_LINE;
        } else if ("HUAWEI".equals(channel)) {
            type = SDKConstants.BIND_TYPE_HUAWEI;
        }
        return type;
    }

    /**
     * No subscriptions are held, so both lifecycle hooks are empty.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public String decodeUinfo(String parameter) {
        // Expects JSON such as {decodeUinfo: ...}; a missing or empty field, malformed JSON or a
        // decoding failure all return an empty string.
        try {
            JSONObject object = new JSONObject(parameter);
            String params = object.optString("decodeUinfo");
            if (TextUtils.isEmpty(params)) {
                return "";
            }
            return SDKUtils.decodeSpecial(params);
        } catch (Exception e) {
            LogUtils.e("解密uinfo出错了： " + e.getMessage());
            return "";
        }
    }

    @Override
    public void loginWithChannel(final String channel) {
        RSAbsUser user = (RSAbsUser) ChannelFactory.getComponent(channel, "USER");
        // Null when the game has no USER component for the channel; the failure is logged and
        // tracked, but the view is not told.
        if (user == null) {
            String tips = String.format("当前游戏不支持的第三方验证方式：%s",channel);
            LogUtils.w(tips);
            RastarSdkTrack.getInstance().collectError("error_delete",tips);
            return;
        }
        user.login(activity, null, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                // Success chains into the server login, cancel is only logged, and any other code
                // shows result.msg.
                switch (result.code) {
                    case StatusCode.SDK_LOGIN_SUCCESS:
                        try {
                            // result.data is read as a flat JSON object, and each entry is copied
                            // into the Bundle as a string.
                            Map<String, String> map = new Gson().fromJson(result.data, new TypeToken<Map>() {
                            }.getType());
                            Bundle bundle = new Bundle();
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                bundle.putString(entry.getKey(), entry.getValue());
                            }
                            // getPlatformType turns the channel name into the bind type; an
                            // unlisted name sends -1.
                            UserApiUtils.login(activity, getPlatformType(channel), bundle, false, null, new RastarCallback() {
                                @Override
                                public void onResult(@NonNull RastarResult result) {
                                    if (StatusCode.HTTP_SUCCESS == result.code) {
                                        // Only u_info and access_token are passed on, as a JSON
                                        // object with those two keys; a null parse result falls
                                        // back to the common error message.
                                        AccountInfo info = AccountInfoParser.parseAccountInfo(result.data);
                                        if (info != null) {
                                            try {
                                                JSONObject data = new JSONObject();
                                                data.put("u_info", info.getUinfo());
                                                data.put("access_token", info.getAccess_token());
                                                view.onChannelLoginVerified(channel,data.toString());
                                            } catch (Exception e) {
                                                LogUtils.e(e.toString());
                                                view.onErrorMessage(e.getMessage());
                                            }
                                        } else {
                                            view.onErrorMessage(RastarSdkCore.getInstance().getCommonErrorMsg(activity));
                                        }
                                    } else {
                                        String tips = String.format("登录 %s 平台账号失败，%s", channel, result.msg);
                                        LogUtils.d(tips);
                                        view.onErrorMessage(result.msg);
                                    }
                                }
                            });
                        } catch (JsonSyntaxException e) {
                            // Malformed channel data ends here with the common error message and
                            // no server call.
                            String tips = String.format("Login %s failed: get platform data failed!", channel);
                            LogUtils.e(tips);
                            view.onErrorMessage(RastarSdkCore.getInstance().getCommonErrorMsg(activity));
                        }
                        break;
                    case StatusCode.SDK_LOGIN_CANCEL:
                        // Cancelling the channel login is silent: the page gets neither a callback
                        // nor an error.
                        LogUtils.d(String.format("User cancel to login %s", channel));
                        break;
                    default: {
                        LogUtils.e(result.msg);
                        view.onErrorMessage(result.msg);
                    }
                    break;
                }
            }
        });
    }

    @Override
    public String buildLogoutPageUrl() {
        // Parameters are appended in a fixed alphabetical order with values exactly as returned,
        // without URL encoding; version is always 1.0.
        StringBuilder query = new StringBuilder();
        query.append("app_id").append("=").append(RastarSdkCore.getInstance().getAppID())
                .append("&");
        query.append("cch_id").append("=").append(RastarSdkCore.getInstance().getCCHID()).append("&");
        query.append("device_id").append("=").append(RastarSdkCore.getInstance().getSDKDeviceId()).append("&");
        query.append("md_id").append("=").append(RastarSdkCore.getInstance().getMDID()).append("&");
        query.append("nonce").append("=").append(SDKUtils.getNonce(12)).append("&");
        query.append("sdkInterfaceType").append("=").append(getSdkInterfaceType()).append("&");
        query.append("sdk_ver").append("=").append(RastarSdkCore.getInstance().getSDKVersion()).append("&");
        query.append("sys_language").append("=").append(RastarSdkCore.getInstance().getLanguageCode()).append("&");
        query.append("time_zone").append("=").append(SDKUtils.getTimeZoneID()).append("&");
        query.append("tm").append("=").append(SDKUtils.getTimeStamp()).append("&");
        query.append("uinfo").append("=").append(getCurrentUinfo()).append("&");
        query.append("version").append("=").append("1.0");
        String pageUrl;
        // A base that already has a query is joined with &, so one ending in ?lang=en continues
        // with &app_id=...; otherwise ? starts the query.
        if (ApiUrl.API_LOGOUT_ACCOUNT_PAGE.contains("?")) {
            pageUrl = ApiUrl.API_LOGOUT_ACCOUNT_PAGE + "&" + query.toString();
        } else {
            pageUrl = ApiUrl.API_LOGOUT_ACCOUNT_PAGE + "?" + query.toString();
        }
        return pageUrl;
    }

    private String getSdkInterfaceType() {
        // A missing bridge or an unlisted region yields an empty sdkInterfaceType.
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if(modelBridge == null){
            return "";
        }
        String region = modelBridge.getSdkRegion();
        if ("en".equals(region)) {
            return "WesternSDK";
        } else if ("hk".equals(region)) {
            return "HongKongSDK";
        } else if ("jp".equals(region)) {
            return "JanpanSDK";
        } else if ("kr".equals(region)) {
            // Korea splits on the company property: 2 gives KoreaSDK, and anything else, including
            // the default 1, gives KoreaSDKXH.
            int company = RSProperties.getInstance().getInt("company", 1);
            if (company == 2) {
                return "KoreaSDK";
            } else {
                return "KoreaSDKXH";
            }
        } else if ("vn".equals(region)) {
            return "VietnamSDK";
        }
        return "";
    }

    private String getCurrentUinfo() {
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        if (accountInfo == null) {
            // An empty uinfo is sent when no account is logged in.
            return "";
        }
        return accountInfo.getUinfo();
    }

    @Override
    public void showCaptcha() {
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        // The dialog is started inside the condition; a missing bridge or a false return reports
        // onCaptchaCanceled(false) at once. Otherwise success passes result.data as the token, and
        // any other code reports a cancel whose flag is true only when result.msg equals CANCELED.
        if(modelBridge == null || !modelBridge.showCaptchaVerify(activity, SMS_FREEZE_VERIFY_SCENE,new RastarCallback(){
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (StatusCode.HTTP_SUCCESS == result.code) {
                    view.onCaptchaVerified(result.data);
                }else{
                    view.onCaptchaCanceled("CANCELED".equals(result.msg));
                }
            }
        })){
            LogUtils.e("无法获取RSUIHolder实体类");
            view.onCaptchaCanceled(false);
        }
    }


    @Override
    public String generateSign(String data) {
        String sign = "";
        try {
            // Expects a flat JSON object; null or malformed input throws into the catch and
            // returns an empty string.
            HashMap<String, String> dataHashMap = new Gson().fromJson(data, new TypeToken<HashMap<String, String>>() {
            }.getType());
            // 签名时去掉signType参数
            if (dataHashMap.containsKey("signType")) {
                dataHashMap.remove("signType");
            }
            String[] keyArr = new String[dataHashMap.keySet().size()];
            int n = 0;
            for (String key : dataHashMap.keySet()) {
                keyArr[n++] = key;
            }

            // 排序
            Arrays.sort(keyArr);
            StringBuilder signParam = new StringBuilder();
            for (int i = 0; i < dataHashMap.keySet().size(); i++) {
                String key = keyArr[i];
                String value = dataHashMap.get(key);
                // Empty values are skipped and the rest trimmed; for example b=' 2 ', a='1', c=''
                // gives a=1&b=2& followed by the app key.
                if (!TextUtils.isEmpty(value)) {
                    signParam.append(key + "=" + value.trim() + "&");
                }

            }
            signParam.append(RastarSdkCore.getInstance().getAppKey());

            // The signature is the lowercase hex MD5 of that text; an empty map signs the app key
            // alone.
            sign = EncryptUtils.encryptMD5ToString(signParam.toString()).toLowerCase();

            LogUtils.d("Web 调用 SDK 生成签名: \n原始数据：" + data + "\n签名：" + sign);
            return sign;

        } catch (Exception e) {
            LogUtils.e("生成参数签名出错了：" + e.getMessage());
            return "";
        }
    }


}
