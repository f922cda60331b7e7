/*
 * Handles the response to the Firebase token upload. A success is only logged. A transport
 * failure, or a response that is not fully successful, calls reportFirebaseToken again with the
 * owner's state and retryCount plus one, which restarts from the auth-token request.
 */
package com.solrotra.sdk.oversea.na.push;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;

import java.net.HttpURLConnection;

class TokenUploadResultCallback extends ApiCallback {
    /**
     * Supplies the push, context, role and attempt number used for retries.
     */
    final FirebaseTokenReportCallback owner;

    TokenUploadResultCallback(FirebaseTokenReportCallback callback) {
        owner = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.e(String.format("Upload firebase token failed in times %d: %s", owner.retryCount, e.getMessage()));
        owner.push.reportFirebaseToken(owner.context, owner.info, owner.retryCount + 1);
    }

    @Override
    public void onSuccess(int statusCode, ResponseData responseData) {
        // Both the HTTP status and the body code must signal success.
        if (HttpURLConnection.HTTP_OK == statusCode && StatusCode.HTTP_SUCCESS == responseData.getCode()) {
            LogUtils.d("Upload firebase token success: " + responseData.toString());
        } else {
            LogUtils.e(String.format("Upload firebase token failed in times %d: %s", owner.retryCount, responseData.toString()));
            owner.push.reportFirebaseToken(owner.context, owner.info, owner.retryCount + 1);
        }
    }
}
