/*
 * Runs the first step of an account unbind, once the auth-token request that unbindAccount starts
 * has answered. A success code makes it post API_USER_UNBIND with unbindParams built from the
 * bundle, the token and platformType, and an UnbindResultCallback holding this object handles that
 * reply. Any other token answer is reported as SDK_ACCOUNT_UNBIND_FAILED with the server's message
 * and data. A transport failure is logged and reported under the same code with the core's common
 * error text.
 */
package com.solrotra.sdk.oversea.na.user.utils;

import android.content.Context;
import android.os.Bundle;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;

class ApiUnbindCallback extends ApiCallback {

    /**
     * These fields are package-private and final because UnbindResultCallback reads context,
     * platformType and callback through its owner reference when the unbind reply arrives; bundle
     * is used only here, for unbindParams.
     */
    final Bundle bundle;
    final int platformType;
    final Context context;
    final RastarCallback callback;

    ApiUnbindCallback(Bundle bundle, int platformType, Context context, RastarCallback callback) {
        this.bundle = bundle;
        this.platformType = platformType;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, ResponseData response) {
        if (StatusCode.HTTP_SUCCESS == response.getCode()) {
            String authToken = response.getData();
            ApiClient.getInstance().postSigned(ApiUrl.API_USER_UNBIND,
                    UserApiParamBuilder.unbindParams(bundle, authToken, platformType), new UnbindResultCallback(this));
        } else {
            UserApiUtils.dispatchResult(callback, StatusCode.SDK_ACCOUNT_UNBIND_FAILED, response.getMsg(),
                    response.getData());
        }
    }

    @Override
    public void onFailure(Throwable exception) {
        LogUtils.d(String.format(
                "Bind %s to server. exception -> %s",
                UserApiUtils.platformName(platformType), exception.toString()));
        UserApiUtils.dispatchResult(callback, StatusCode.SDK_ACCOUNT_UNBIND_FAILED,
                RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
    }
}
