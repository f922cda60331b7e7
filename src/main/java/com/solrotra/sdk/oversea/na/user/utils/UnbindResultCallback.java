/*
 * Handles the server's reply to the unbind request posted by an ApiUnbindCallback and reads that
 * owner's context, platformType and callback. A success code whose data parses into an AccountInfo
 * is passed to the user singleton's handleUnbindSuccess and then reported as
 * SDK_ACCOUNT_UNBIND_SUCCESS. Every other reply, and any transport failure, ends as
 * SDK_ACCOUNT_UNBIND_FAILED.
 */
package com.solrotra.sdk.oversea.na.user.utils;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

class UnbindResultCallback extends ApiCallback {

    final ApiUnbindCallback owner;

    UnbindResultCallback(ApiUnbindCallback owner) {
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
            // The unbind counts as done only when the reply also parses into an AccountInfo.
            // handleUnbindSuccess runs before the caller is told, and the return skips the failure
            // dispatch below.
            if (null != accountInfo) {
                RastarSdkUser.getInstance().handleUnbindSuccess(owner.context, accountInfo, owner.platformType);
                UserApiUtils.dispatchResult(owner.callback,
                        StatusCode.SDK_ACCOUNT_UNBIND_SUCCESS, response.getMsg(), response.getData());
                return;
            }
        }
        UserApiUtils.dispatchResult(owner.callback, StatusCode.SDK_ACCOUNT_UNBIND_FAILED,
                response.getMsg(), response.getData());
    }

    @Override
    public void onFailure(Throwable exception) {
        LogUtils.d(String.format(
                "Bind %s to server. exception -> %s",
                UserApiUtils.platformName(owner.platformType), exception.toString()));
        UserApiUtils.dispatchResult(owner.callback, StatusCode.SDK_ACCOUNT_UNBIND_FAILED,
                RastarSdkCore.getInstance().getCommonErrorMsg(owner.context), null);
    }
}
