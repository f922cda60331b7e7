/*
 * Handles the reward-notify reply. On success the purchase is consumed, so it stops showing up as
 * owned. On a failed reply or a network error, the handler re-queries inventory, and the
 * unconsumed purchase is routed to the reward path again.
 */
package com.solrotra.sdk.oversea.google.pay;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.pay.entity.RSPurchaseData;

class RewardNotifyResultCallback extends ApiCallback {

    final RewardNotifyCallback callback;

    RewardNotifyResultCallback(RewardNotifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.d("Notify google reward with exception ->" + e.toString());
        callback.handler.queryInventoryAsync();
    }

    @Override
    public void onSuccess(int statusCode, ResponseData res) {
        if (StatusCode.HTTP_SUCCESS == res.getCode()) {
            LogUtils.d("Notify google reward success.");
            // Consuming ends the reward. consumeItem() does not mark it in the delivery queue,
            // because reward purchases have no order id.
            callback.handler.consumeItem(
                    new RSPurchaseData<>(callback.purchase, callback.purchase.getOrderId(), callback.purchase.getProducts().get(0)));
        } else {
            LogUtils.d("Notify google reward failed. ->" + res.getMsg());
            callback.handler.queryInventoryAsync();
            // A failed reply is also sent to the error log, besides starting a retry through the
            // inventory query.
            InternalAPI.trackingErrorLog2RS("error_pay", "预注册奖励上报失败(如果设有预注册奖励，需要特别关注)：" + res.getMsg());
        }
    }
}
