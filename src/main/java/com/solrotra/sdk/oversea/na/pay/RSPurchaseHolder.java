/*
 * Contract for a store purchase handler over a platform purchase type T. It consumes purchased
 * items and queries the inventory asynchronously. It reports delivery of a purchase to the server
 * and receives the server's delivery result through onDeliveryResult.
 */
package com.solrotra.sdk.oversea.na.pay;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.pay.entity.RSPurchaseData;

public interface RSPurchaseHolder<T> {
    /**
     * 消耗商品接口
     */
    void consumeItem(RSPurchaseData<T> purchase);

    /**
     * 查询商品列表
     */
    void queryInventoryAsync();

    /**
     * 通知服务器商品发货结果
     * @param purchaseData 待通知商品数据
     */
    void doNotifyDelivery(final @NonNull RSPurchaseData<T> purchaseData, boolean isRestored);

    /**
     * 通知服务器商品发货结果回调
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param purchaseData 商品数据
     */
    void onDeliveryResult(int errorCode, String errorMessage, RSPurchaseData<T> purchaseData);
}
