/*
 * Handles the server's reply to the bind request posted by an ApiBindCallback and reads that
 * owner's context, platformType and callback. A success code whose data parses into an AccountInfo
 * is recorded through the user singleton's handleBindSuccess and then reported as
 * SDK_ACCOUNT_BIND_SUCCESS. Every other reply, and any transport failure, ends as
 * SDK_ACCOUNT_BIND_FAILED, so the caller gets exactly one result.
 */
package com.solrotra.sdk.oversea.na.user.utils;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

class BindResultCallback extends ApiCallback {

    final ApiBindCallback owner;

    BindResultCallback(ApiBindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, ResponseData response) {
        if (response.getCode() == StatusCode.HTTP_SUCCESS) {
            String data = response.getData();
            AccountInfo accountInfo = AccountInfoParser.parseAccountInfo(data);
            // A success code alone is not enough: data that AccountInfoParser cannot turn into an
            // AccountInfo falls through to the failure dispatch with the server's message. The
            // return keeps that dispatch from firing as well.
            if (null != accountInfo) {
                RastarSdkUser.getInstance().handleBindSuccess(owner.context, accountInfo, owner.platformType);
                UserApiUtils.dispatchResult(owner.callback,
                        StatusCode.SDK_ACCOUNT_BIND_SUCCESS, response.getMsg(), response.getData());
                return;
            }
        }
        UserApiUtils.dispatchResult(owner.callback, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                response.getMsg(), response.getData());
    }

    @Override
    public void onFailure(Throwable exception) {
        LogUtils.d(String.format(
                "Bind %s to server. exception -> %s",
                UserApiUtils.platformName(owner.platformType), exception.toString()));
        UserApiUtils.dispatchResult(owner.callback, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                RastarSdkCore.getInstance().getCommonErrorMsg(owner.context), null);
    }
}
