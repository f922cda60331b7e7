/*
 * Handles the end of the host probe chain started by checkServerHost. On HTTP_SUCCESS it starts
 * the init request at attempt 1 on the primary domain. On any other code it shows the
 * server-invalid dialog, whose retry button re-runs checkServerHost, and it records the failure.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;

class HostCheckCallback implements RastarCallback {
    final InitManager initManager;
    final Activity activity;
    final RastarCallback callback;
    final RSModelBridge modelBridge;

    HostCheckCallback(InitManager initManager, Activity activity, RastarCallback callback, RSModelBridge modelBridge) {
        this.initManager = initManager;
        this.activity = activity;
        this.callback = callback;
        this.modelBridge = modelBridge;
    }

    @Override
    public void onResult(@NonNull RastarResult result) {
        if (StatusCode.HTTP_SUCCESS == result.code) {
            initManager.fetchInitData(activity, 1, 1, callback);
        } else {
            try {
                // Errors from showing the dialog are dropped, so the failure count and error
                // report below still run.
                modelBridge.showServerInvalidDialog(activity, new RetryDialogListener(this));
            } catch (Exception ex) {
            }
            SPHelper spHelper = SPHelper.newInstance(activity.getApplicationContext(), "rs_sdk_config");
            // The count lives in the rs_sdk_config preferences, so it grows across app runs. For
            // example, a stored 2 becomes 3, and the reported text carries 3.
            int failedCount = spHelper.getInt("rs_check_host_failed_times", 0) + 1;
            spHelper.put("rs_check_host_failed_times", failedCount);
            String error = "玩家检测SDK Host失败，总共失败次数为：" + failedCount;
            RastarSdkTrack.getInstance().collectError("error_init", error);
        }
    }
}
