/*
 * Connects the SDK core to Firebase. init starts Firebase tracking, enables messaging auto-init
 * and analytics collection, then tags Crashlytics reports with device, language and module
 * versions. onLoginSuccess sets the Crashlytics user id to the account's openid. getFirebaseToken
 * asks Firebase Messaging for the registration token and reports it asynchronously through the
 * callback.
 */
package com.solrotra.sdk.oversea.firebase.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.firebase.track.RSFirebaseTrack;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;

/**
 * Firebase 基础能力
 */
public class RSFirebaseCore extends RSAbsCore {

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        // A null account or null user detail leaves the Crashlytics user id unchanged.
        if (accountInfo != null) {
            UserDetail userInfo = accountInfo.getUserDetail();
            if (userInfo != null) {
                // 设置用户ID
                FirebaseCrashlytics.getInstance().setUserId(userInfo.getOpenid());
            }
        }
    }

    @Override
    public void getFirebaseToken(RastarCallback callback) {
        // The callback is invoked from the task's completion listener, not before getFirebaseToken
        // returns. Each of the three paths below reports exactly once.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // A failed task reports HTTP_CLIENT_ERROR with the exception text and no data.
                if (!task.isSuccessful()) {
                    LogUtils.e("Get firebase token failed: " + task.getException());
                    RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Get firebase token failed: " + task.getException(), null);
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                // A successful task can still carry a null or empty token. This is reported as the
                // same client error, not as success.
                if (TextUtils.isEmpty(token)) {
                    LogUtils.e("Get firebase token failed: token is null");
                    RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Get firebase token failed: token is null", null);
                    return;
                }

                LogUtils.d("Get firebase token success: " + token);
                // On success the token itself is the result data.
                RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS, "Get firebase token success", token);
            }
        });
    }

    @Override
    public void init(Activity mainActivity, String loginTo, RastarCallback callback) {
        // Tracking setup runs before the try, so it happens even when the messaging setup fails
        // and init returns early.
        new RSFirebaseTrack().init(mainActivity);

        // The first attempt assumes a default FirebaseApp already exists. If either call throws,
        // the catch initialises the app explicitly and retries the same two calls once.
        try {
            // FirebaseMessaging init
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            // Firebase Analytics init（Firebase 统计相关）
            FirebaseAnalytics.getInstance(mainActivity).setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            // 尝试初始化 Firebase app
            if (FirebaseApp.initializeApp(mainActivity.getApplicationContext()) != null) {
                // A failure of the retry is only logged, and execution goes on to set the
                // Crashlytics keys.
                try {
                    // FirebaseMessaging init
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                    // Firebase Analytics init（Firebase 统计相关）
                    FirebaseAnalytics.getInstance(mainActivity).setAnalyticsCollectionEnabled(true);
                } catch (Exception retryException) {
                    InternalAPI.trackingErrorLog2RS("error_init", "FirebaseMessaging初始化失败（影响Firebase相关功能）: " + retryException.getMessage());
                    LogUtils.e("FirebaseMessaging init failed: " + retryException.getMessage());
                }
            } else {
                LogUtils.e("FirebaseMessaging init failed: " + e.getMessage());
                InternalAPI.trackingErrorLog2RS("error_init", "FirebaseMessaging初始化失败（影响Firebase相关功能）: " + e.getMessage());
                // When initializeApp returns null, no Firebase app is available, so init stops
                // here and the Crashlytics keys are not set.
                return;
            }
        }

        // sdk_ver stores the module-version map as a JSON string, since each custom key holds a
        // single string value.
        CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                .putString("device_id", RastarSdkCore.getInstance().getSDKDeviceId())
                .putString("sys_language", SDKUtils.getLanguageCode())
                .putString("sdk_ver", (new Gson()).toJson(RastarSdkCore.getInstance().getAllModelVersions()))
                .build();

        // Set whether or not the messaging setup above succeeded, provided a Firebase app exists.
        FirebaseCrashlytics.getInstance().setCustomKeys(keysAndValues);
    }

    @Override
    public void dispose() {}
}
