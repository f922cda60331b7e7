/*
 * Adapts the SDK's abstract pay interface to Google Play billing by forwarding each call to the
 * GooglePayHandler singleton. All billing state therefore lives there, and every RSGGPay instance
 * behaves the same. initPay is not an override, and it hands the activity and callback to the
 * handler for setup.
 */
package com.solrotra.sdk.oversea.google.pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.na.pay.RSAbsPay;

import java.util.List;

public class RSGGPay extends RSAbsPay {
    public void initPay(Activity activity, RastarCallback callback) {
        GooglePayHandler.getInstance().init(activity, callback);
    }

    @Override
    public void onRoleEnterGame(RoleInfo roleInfo) {
        // Entering the game starts an asynchronous inventory query on the handler; the role info
        // itself is not used.
        GooglePayHandler.getInstance().queryInventoryAsync();
    }

    @Override
    public void pay(@NonNull Activity activity, @NonNull PayInfo payInfo, RastarCallback callback) {
        GooglePayHandler.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void notifySupplementDelivery() {
        GooglePayHandler.getInstance().notifySupplementDelivery();
    }

    @Override
    public void querySkuDetailsAsync(List<String> productIds, RastarCallback callback) {
        GooglePayHandler.getInstance().querySkuDetailsAsync(productIds, callback);
    }

    @Override
    public void dispose() {
        GooglePayHandler.getInstance().dispose();
    }

    @Override
    public boolean isBillingServiceAvailable(Context context) {
        return GooglePayHandler.getInstance().isBillingServiceAvailable(context);
    }

}
