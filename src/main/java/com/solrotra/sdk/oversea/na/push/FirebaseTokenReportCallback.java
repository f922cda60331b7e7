/*
 * Reports the stored Firebase token to the backend in two requests. This callback receives the
 * result of an auth-token request, then builds and posts the report, and TokenUploadResultCallback
 * handles that report's outcome. Every failure along the way calls
 * RastarSdkPush.reportFirebaseToken again with retryCount plus one: a transport error, a
 * non-success status, or a JSON error. That call restarts from the auth request and stops once the
 * count passes its limit.
 */
package com.solrotra.sdk.oversea.na.push;

import android.content.Context;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

class FirebaseTokenReportCallback extends ApiCallback {

    /**
     * These fields are package-visible and final so that TokenUploadResultCallback can reuse the
     * same push, context, role, token and attempt number when it retries.
     */
    final RastarSdkPush push;
    final Context context;
    final RoleInfo info;
    final String token;
    final int retryCount;

    FirebaseTokenReportCallback(RastarSdkPush push, Context context, RoleInfo info, String token, int retryCount) {
        this.push = push;
        this.context = context;
        this.info = info;
        this.token = token;
        this.retryCount = retryCount;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.e(String.format("Upload firebase token failed in times %d: %s", retryCount, e.getMessage()));
        push.reportFirebaseToken(context, info, retryCount + 1);
    }

    @Override
    public void onSuccess(int statusCode, ResponseData responseData) {
        // A null context returns without scheduling any retry, because both the device id lookup
        // and reportFirebaseToken need it.
        if (null == context) {
            return;
        }

        if (HttpURLConnection.HTTP_OK == statusCode && StatusCode.HTTP_SUCCESS == responseData.getCode()) {
            // The data of a successful auth response becomes the token parameter, while the
            // Firebase token held in the token field travels inside uinfo.
            final String requestToken = responseData.getData();
            HashMap<String, String> param = new HashMap<>();
            param.put("token", requestToken);
            param.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
            param.put("cch_id", RastarSdkCore.getInstance().getCCHID());
            param.put("app_id", RastarSdkCore.getInstance().getAppID());
            param.put("md_id", RastarSdkCore.getInstance().getMDID());
            param.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
            param.put("time_zone", SDKUtils.getTimeZoneID());
            param.put("device_id", SDKDeviceUtils.getSDKDeviceId(context));
            param.put("role_id", info.getRoleId());
            param.put("server_id", info.getServerId());
            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            JSONObject jsonObject;
            try {
                // The JSON starts from the logged-in user's detail when there is one, otherwise
                // from an empty object. A parse failure here counts as a failed attempt and is
                // retried.
                if (accountInfo != null && accountInfo.getUserDetail() != null) {
                    jsonObject = new JSONObject(accountInfo.getUserDetail().toString());
                } else {
                    jsonObject = new JSONObject();
                }

                jsonObject.put("token", token);
            } catch (Exception e) {
                LogUtils.e(String.format("Upload firebase token failed in times %d: %s", retryCount, e.getMessage()));
                push.reportFirebaseToken(context, info, retryCount + 1);
                return;
            }

            // The JSON goes through encodeSpecial before it becomes the uinfo value.
            param.put("uinfo", SDKUtils.encodeSpecial(jsonObject.toString()));

            // Passing this gives the upload callback the state it needs to retry.
            ApiClient.getInstance().post(ApiUrl.API_REPORT_FIREBASE_TOKEN, param, new TokenUploadResultCallback(this));
        } else {
            LogUtils.e(String.format("Upload firebase token failed in times %d: %s", retryCount, responseData.toString()));
            push.reportFirebaseToken(context, info, retryCount + 1);
        }
    }
}
