/*
 * Handles the token response that starts a reward notification for a purchase with no Play order
 * id. On success it builds a request with app, device, account, role and receipt fields and posts
 * it to the reward-notify API, and RewardNotifyResultCallback handles the reply. On a network
 * failure it re-queries inventory through the handler, so the still-unconsumed purchase goes
 * through the reward path again. The fields are package-visible so the result callback can reach
 * the handler and the purchase.
 */
package com.solrotra.sdk.oversea.google.pay;

import com.android.billingclient.api.Purchase;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import java.util.HashMap;

class RewardNotifyCallback extends ApiCallback {

    final RoleInfo roleInfo;
    final Purchase purchase;
    final GooglePayHandler handler;

    RewardNotifyCallback(GooglePayHandler handler, final RoleInfo roleInfo, final Purchase purchase) {
        this.handler = handler;
        this.roleInfo = roleInfo;
        this.purchase = purchase;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.d("Notify google reward with exception ->" + e.toString());
        handler.queryInventoryAsync();
    }

    @Override
    public void onSuccess(int statusCode, ResponseData res) {
        // A non-success token response is only logged. Unlike onFailure, it does not re-query
        // inventory.
        if (StatusCode.HTTP_SUCCESS != res.getCode()) {
            LogUtils.d("Notify google reward failed: Get common token failed.");
            return;
        }
        String token = res.getData();
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        params.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        params.put("app_id", RastarSdkCore.getInstance().getAppID());
        params.put("md_id", RastarSdkCore.getInstance().getMDID());
        params.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
        params.put("time_zone", SDKUtils.getTimeZoneID());
        params.put("device_id", SDKDeviceUtils.getSDKDeviceId(RastarSdkCore.getInstance().getAppContext()));
        params.put("token", token);
        AccountInfo accountInfo = InternalAPI.getCurrentAccountInfo();
        // Without a logged-in account the request is not sent, and no retry is started from here.
        if (null == accountInfo) return;
        params.put("access_token", accountInfo.getAccess_token());
        params.put("role_id", roleInfo.getRoleId());
        params.put("role_name", roleInfo.getRoleName());
        params.put("role_level", roleInfo.getRoleLevel());
        params.put("server_id", roleInfo.getServerId());
        params.put("server_name", roleInfo.getServerName());
        // notifyRewardWithToken() has already checked that the purchase has at least one product.
        params.put("app_subject_id", purchase.getProducts().get(0));
        // The original purchase JSON and its signature are sent as the receipt.
        params.put("receipt_data", purchase.getOriginalJson());
        params.put("receipt_sign", purchase.getSignature());
        params.put("app_ext", "");
        InternalAPI.postRequestNoCommonParams(ApiUrl.API_GOOGLE_REWARD_NOTIFY, params, new RewardNotifyResultCallback(this));
    }
}
