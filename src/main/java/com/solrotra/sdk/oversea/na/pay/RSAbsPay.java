/*
 * Base class for a payment channel: a subclass must implement pay and dispose, and may override
 * the other hooks, which by default do nothing or report that the feature is missing.
 */
package com.solrotra.sdk.oversea.na.pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;

import java.util.List;

public abstract class RSAbsPay {

    public abstract void pay(@NonNull Activity activity, @NonNull PayInfo payInfo, RastarCallback callback);

    public void querySkuDetailsAsync(List<String> skuIdList, final RastarCallback callback) {
        // Reports code 400 through the callback so callers of a channel without SKU lookup still
        // get an answer.
        RastarResult.onResult(callback, 400, "Do not implement query.", null);
    }

    public void notifySupplementDelivery() {
    }

    public void onRoleEnterGame(RoleInfo roleInfo) {
    }

    /**
     * Defaults to false, so a channel that does not override this is treated as having no billing
     * service.
     */
    public boolean isBillingServiceAvailable(Context context) {
        return false;
    }

    /**
     * The default never invokes the callback, so subclasses that callers rely on for an answer
     * must override it.
     */
    public void isBillingSupportedAsync(final Activity activity, final RastarCallback callback) {
    }

    public abstract void dispose();
}
