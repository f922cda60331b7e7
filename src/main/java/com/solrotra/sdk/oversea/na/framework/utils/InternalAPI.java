/*
 * Static pass-throughs that let SDK modules and screens reach the core, tracking, user, network,
 * payment and debug singletons from one place. Every method delegates in a single call and keeps
 * no state of its own, so calling order and threading rules are those of the singleton it calls.
 * The core instance supplies the main activity, the global callback and the UI thread; the track
 * instance supplies role data, events and error logs.
 */
package com.solrotra.sdk.oversea.na.framework.utils;

import android.app.Activity;
import android.content.Context;

import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.view.debug.DebugDialog;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.pay.analyze.PayAnalyzer;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's internal facade for its modules and screens.
 */
public class InternalAPI {

    public static Activity getMainActivity() {
        return RastarSdkCore.getInstance().getActivity();
    }

    public static void globalCallback(int code, String msg, String data) {
        // The result goes to whatever global callback the core holds at the moment of the call,
        // passed through RastarResult with code, msg and data.
        RastarResult.onResult(RastarSdkCore.getInstance().getGlobalCallback(), code, msg, data);
    }

    public static void runOnUIThread(Runnable runnable) {
        // Hands the runnable to the core's UI thread; view work started from a network or timer
        // callback has to go through here.
        RastarSdkCore.getInstance().runOnUIThread(runnable);
    }

    public static void trackingErrorLog2RS(String scene, String msg) {
        RastarSdkTrack.getInstance().collectError(scene, msg);
    }

    public static void eventTracking(String event, Map<String, Object> values) {
        RastarSdkTrack.getInstance().eventTracking(event, values);
    }

    public static AccountInfo getCurrentAccountInfo() {
        return RastarSdkUser.getInstance().getAccountInfo();
    }

    public static RoleInfo getCurrentRoleInfo() {
        return RastarSdkTrack.getInstance().getCurrentRoleInfo();
    }

    public static void getToken(ApiCallback callback) {
        // The method returns nothing, so the token is only delivered through the callback.
        UserApiUtils.requestAuthToken(callback);
    }

    /**
     * Signed POST with the SDK's common parameters.
     */
    public static void postRequest(String url, HashMap<String, String> params, ApiCallback callback) {
        ApiClient.getInstance().postSigned(url, params, callback);
    }

    /**
     * Signed POST without the common parameters.
     */
    public static void postRequestNoCommonParams(String url, HashMap<String, String> params, ApiCallback callback) {
        ApiClient.getInstance().post(url, params, callback);
    }

    /**
     * A paid order goes to the order-status poll, which reports the purchase once the server has it.
     */
    public static void addPaySuccessOrderId(String orderId) {
        PayAnalyzer.getInstance().addOrder(orderId);
    }

    public static void queryOrderStatus() {
        // Starts or schedules the poll over orders added through addPaySuccessOrderId; when it
        // runs is decided by PayAnalyzer.
        PayAnalyzer.getInstance().scheduleOrderQuery();
    }

    public static void showDebugDialog(Context context, String scene, String message) {
        // Shows nothing unless the Debug_Switch property is on.
        DebugDialog.showDebugDialog(context, scene, message);
    }
}
