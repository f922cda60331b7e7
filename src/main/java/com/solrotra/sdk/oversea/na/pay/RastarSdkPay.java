/*
 * Takes an in-game purchase from a checked entry point to a created server order, then hands that
 * order either to a billing channel looked up through ChannelFactory or to a web payment page
 * shown in a PayingDialog. pay checks init, login and a busy flag, requests an auth token, and
 * only then calls createOrder, which turns the server's reply code into a dialog, a failure result
 * or a payment route. The singleton holds shared state: the pending callback, an isPaying flag
 * cleared three seconds after each accepted call, a tap timestamp for the payment-selection
 * dialog, and flags that stop overlapping product and currency-limit queries. Currency-limit data
 * is fetched before a purchase only when none is cached in RSProperties, with up to three retries.
 * initialize and dispose load and save PayAnalyzer's order records.
 */
package com.solrotra.sdk.oversea.na.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrotra.sdk.library.utils.DeviceUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.StringUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.framework.view.debug.DebugDialog;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.na.pay.ui.PayingDialog;
import com.solrotra.sdk.oversea.na.pay.analyze.PayAnalyzer;
import com.solrotra.sdk.oversea.na.pay.entity.OrderData;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level pay entry: it places orders itself and forwards notifySupplementDelivery and
 * onRoleEnterGame to every component registered under the "PAY" module, while the actual billing
 * is delegated to the RSAbsPay instance that ChannelFactory returns for a channel name.
 */
public class RastarSdkPay extends RSAbsPay {

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private RastarSdkPay() {

    }

    /**
     * Creates the instance lazily while holding the class lock. After dispose clears the field,
     * the next call builds a fresh object, so pendingCallback, lastClickTime and every busy flag
     * start again from their defaults.
     */
    public static RastarSdkPay getInstance() {
        synchronized (RastarSdkPay.class) {
            if (instance == null) {
                instance = new RastarSdkPay();
            }
        }
        return instance;
    }

    /**
     * Volatile, so a thread calling getInstance sees the fully built object written by another
     * thread.
     */
    private static volatile RastarSdkPay instance;

    /**
     * Only starts a background load of PayAnalyzer's stored order records, which showPaymentDialog
     * adds to later.
     */
    public void initialize(Activity context, RastarCallback callback) {
        PayAnalyzer.getInstance().loadStorageAsync();
    }


    @Override
    public void dispose() {
        // Saves the order records before dropping the singleton, so the next instance can load
        // them again through initialize.
        PayAnalyzer.getInstance().writeStorageAsync();
        RastarSdkPay.instance = null;
    }

    /**
     * Read by the failure handlers of the token request and of createOrder; it is set by each pay
     * call that gets past the login check.
     */
    RastarCallback pendingCallback;
    /**
     * Wall-clock milliseconds of the last tap on a pay button in the payment-selection dialog;
     * taps that come within 1000 ms of it are ignored.
     */
    public long lastClickTime = 0;
    /**
     * True for three seconds after a pay call is accepted; it is not tied to the order finishing.
     * The age-confirm retry clears it early.
     */
    boolean isPaying = false;
    /**
     * Posts on the main looper, so the three-second reset of isPaying runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void pay(@NonNull final Activity activity, @NonNull final PayInfo info, final RastarCallback callback) {

        // Fails fast before any network work; the callback may be null, and then nothing is
        // reported.
        if (!RastarSdkCore.getInstance().isInitSuccess()) {
            LogUtils.d("user pay fail. sdk not int.");
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_NOT_INIT, null, "please init first."));
            }
            return;
        }

        // Runs before the login check and does not block: a currency-limit fetch can start even
        // when this pay call is then refused.
        ensurePayCurrencyLimit();

        // 判断用户时候处理登入状态
        if (!RastarSdkUser.getInstance().hadLogin()) {
            LogUtils.d("user pay fail. sdk not login.");
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, "please login first."));
            }
            return;
        }

        // Stored before the busy check, so the token and order failure handlers report to the
        // callback of the most recent call.
        pendingCallback = callback;
        // Example: calls at 0 s and 2 s mean the second gets SDK_PAY_OPERATE_BUSY; a call at 3.5 s
        // is accepted because the delayed runnable cleared the flag at 3 s.
        if (isPaying) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_PAY_OPERATE_BUSY, null, "please try again later."));
            }
            return;
        }
        isPaying = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPaying = false;
            }
        }, 3000);

        // The order request needs a fresh token, so createOrder runs only from this callback's
        // onSuccess.
        UserApiUtils.requestAuthToken(new ApiCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable e) {
                if (pendingCallback != null) {
                    pendingCallback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, e.getMessage()));
                }
                RastarSdkTrack.getInstance().collectError("error_pay", e.toString());
            }

            @Override
            public void onSuccess(int code, ResponseData responseData) {

                // The token is the raw data field of the response; an empty one ends the flow with
                // "Get token failed" and no order is created.
                String token = responseData.getData();
                if (StringUtils.isEmpty(token)) {
                    if (pendingCallback != null) {
                        pendingCallback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, "Get token failed"));
                    }
                    return;
                }

                // Passes the original callback along; the order step reports through it directly,
                // not through pendingCallback.
                createOrder(activity, info, token, callback);
            }


        });


    }

    /**
     * Allows one product query at a time across all channels; a second call while one is running
     * is answered at once with HTTP_CLIENT_ERROR.
     */
    public void queryProductDetailsAsync(String channel, List<String> productIdList, final RastarCallback callback) {
        if (isQueryingProducts) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Another query task is running.", null);
            return;
        }

        // Looks the channel up by name under the "PAY" module; an unknown name fails without
        // setting the busy flag.
        RSAbsPay channelPay = (RSAbsPay) ChannelFactory.getChannel(channel, "PAY");
        if (channelPay == null) {
            isQueryingProducts = false;
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, channel + " Channel not supported", null);
        } else {
            isQueryingProducts = true;
            channelPay.querySkuDetailsAsync(productIdList, new RastarCallback() {
                @Override
                public void onResult(@NonNull RastarResult result) {
                    // The flag is cleared before the caller's callback runs, so that callback can
                    // start a new query at once.
                    isQueryingProducts = false;
                    RastarResult.onResult(callback, result.code, result.msg, result.data);
                }
            });
        }
    }

    private boolean isQueryingProducts = false;

    /**
     * A direct route to the "GOOGLE" channel with no busy flag, so calls may overlap.
     */
    public void queryGoogleSkuDetailsAsync(List<String> productList, RastarCallback callback) {
        RSAbsPay googlePay = (RSAbsPay) ChannelFactory.getChannel("GOOGLE", "PAY");
        if (googlePay == null) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Google Channel not supported", null);
        } else {
            googlePay.querySkuDetailsAsync(productList, callback);
        }
    }

    /**
     * Sends an already created order to one named channel, or fails with "%s channel payment not
     * supported" when none is registered under that name.
     */
    public void channelPay(Activity activity, String channel, PayInfo info, OrderData data, RastarCallback callback) {
        RSAbsPay channelPay = (RSAbsPay) ChannelFactory.getChannel(channel, "PAY");
        if (channelPay == null) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, String.format("%s channel payment not supported", channel)));
            }
        } else {
            // Overwrites fields of the caller's PayInfo with server values: goods description
            // becomes the channel product id, order id becomes r_order_no, and order ext becomes
            // the notify URL. Later users of the same info object see these values.
            info.setGoodsDesc(data.getCch_data().getProduct_id());
            info.setOrderId(data.getR_order_no());
            info.setOrderExt(data.getCch_data().getNotify_url());
            channelPay.pay(activity, info, callback);
        }
    }


    @Override
    public void notifySupplementDelivery() {
        // Iterates the names of every component registered for "PAY" and skips any name that
        // ChannelFactory cannot resolve.
        for (String channel : RastarSdkCore.getInstance().getComponentsByModule("PAY").keySet()) {
            RSAbsPay channelPay = (RSAbsPay) ChannelFactory.getChannel(channel, "PAY");
            if (channelPay != null) {
                channelPay.notifySupplementDelivery();
            }
        }
    }

    @Override
    public void onRoleEnterGame(RoleInfo info) {
        // Same fan-out as notifySupplementDelivery, passing the role to each resolvable pay
        // channel.
        for (String channel : RastarSdkCore.getInstance().getComponentsByModule("PAY").keySet()) {
            RSAbsPay channelPay = (RSAbsPay) ChannelFactory.getChannel(channel, "PAY");
            if (channelPay != null) {
                channelPay.onRoleEnterGame(info);
            }
        }
    }

    /**
     * 创建订单
     *
     * @param info     应用内支付信息
     * @param token    token
     * @param callback 界面回调
     */
    private void createOrder(final Activity activity, final PayInfo info, final String token, final RastarCallback callback) {

        // Posts the order with role, amount, device and token fields; what happens next depends on
        // the response code checked in onSuccess.
        HashMap<String, String> params = buildOrderParams(activity, info, token);
        ApiClient.getInstance().post(ApiUrl.API_PAY_ORDER, params, new ApiCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.d("create order fail -> " + e.toString());
                if (pendingCallback != null) {
                    pendingCallback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, e.toString()));
                }
                RastarSdkTrack.getInstance().collectError("error_pay", e.toString());
            }

            @Override
            public void onSuccess(int code, ResponseData responseData) {
                String userInfo = "";
                RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
                // Code 1524 shows a forbid dialog with the server message, and the failure is
                // reported only when a button is clicked. Without a model bridge it fails at once.
                // The error is logged with server and role ids in both cases.
                if (1524 == responseData.getCode()) {
                    if (modelBridge == null) {
                        RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                    } else {
                        modelBridge.showForbidPayDialog(activity, responseData.getMsg(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                            }
                        });
                    }
                    RastarSdkTrack.getInstance().collectError("error_pay", String.format("%s - serverId = %s, roleId = %s",
                            responseData.getMsg(), info.getServerId(), info.getRoleId()));
                } else if (6004 == responseData.getCode()) {
                    if (modelBridge == null) {
                        RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                    } else {
                        Dialog ageConfirmDialog = modelBridge.showPaymentAgeConfirmDialog(activity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (RSModelBridge.BUTTON_PAY_CLOSE == which) {
                                    RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                                } else if (RSModelBridge.BUTTON_PAY_AGE_LEVEL_ONE == which || RSModelBridge.BUTTON_PAY_AGE_LEVEL_TWO == which || RSModelBridge.BUTTON_PAY_AGE_LEVEL_THREE == which) {    //重新发起支付
                                    isPaying = false;
                                    pay(activity, info, callback);
                                }
                            }
                        }, callback);
                        // A null dialog means nothing was shown and no click will come, so the
                        // failure is reported here instead.
                        if (ageConfirmDialog == null) {
                            RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                        }
                    }
                } else if (6005 == responseData.getCode()) {
                    //超出支付限额
                    if (modelBridge == null) {
                        RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                    } else {
                        // Uses "pay_amount_limit" as the message argument instead of the server
                        // message; the callback still gets the server message.
                        Dialog amountLimitDialog = modelBridge.showForbidPayDialog(activity, "pay_amount_limit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                            }
                        });
                        if (amountLimitDialog == null) {
                            RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                        }
                    }
                    RastarSdkTrack.getInstance().collectError("error_pay", String.format("%s - serverId = %s, roleId = %s",
                            responseData.getMsg(), info.getServerId(), info.getRoleId()));
                } else if (responseData.getCode() != StatusCode.HTTP_SUCCESS) {
                    RastarResult.onResult(callback, StatusCode.SDK_PAY_FAIL, responseData.getMsg(), null);
                    String errorMsg = String.format("code : %d,\nmsg : %s", responseData.getCode(), responseData.getMsg());
                    RastarSdkTrack.getInstance().collectError("error_pay", errorMsg);
                    DebugDialog.showDebugDialog(activity, "error_pay", errorMsg);
                } else {

                    final OrderData data;
                    try {
                        // The data field is JSON for OrderData; malformed JSON fails with "create
                        // order data parse exception." through the callback parameter.
                        data = new Gson().fromJson(responseData.getData(), OrderData.class);
                    } catch (JsonSyntaxException e) {
                        LogUtils.d("handle create order data exception -> " + e.toString());
                        if (callback != null) {
                            callback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, "create order data parse exception."));
                        }
                        e.printStackTrace();
                        return;
                    }
                    if (data != null) {
                        SDKChannelConfig sdkChannelConfig = RastarSdkCore.getInstance().getChannelConfig();
                        // When the channel config says only channel payment is allowed, the order
                        // goes straight to the configured channel and the device field is not
                        // read.
                        if (sdkChannelConfig != null && sdkChannelConfig.isOnlyChannelPay()) {
                            channelPay(activity, sdkChannelConfig.getChannelName(), info, data, callback);
                        } else {
                            // The device field is encoded text; after decodeSpecial it must be a
                            // JSON object with id, rs_url and other_pay keys. A JSONException
                            // falls through to the "GOOGLE" channel.
                            String device = data.getDevice();
                            if (!TextUtils.isEmpty(device)) {
                                String trueDevice = SDKUtils.decodeSpecial(device);
                                LogUtils.d("create order. trueDevice --> " + trueDevice);
                                try {
                                    JSONObject json = new JSONObject(trueDevice);
                                    final String id = json.optString("id", "");
                                    final String rsUrl = json.optString("rs_url", "");

                                    final String otherPay = json.optString("other_pay", "");
                                    // Stored before the id check, so info carries other_pay_title
                                    // even when the flow falls back to the "GOOGLE" channel.
                                    info.putStringExtra("other_pay_title", otherPay);

                                    // The web payment branch needs a non-empty rs_url and an id
                                    // equal to the fixed value; any other case drops out of the
                                    // try to the "GOOGLE" fallback below.
                                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(rsUrl) && id.equals("0FGX3kuc")) {
                                        // Adds account, region and version entries to the order's
                                        // own trade_data map, which buildPayUrl extends further
                                        // and turns into the page query.
                                        Map<String, String> trade_data = data.getTrade_data();
                                        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
                                        if (accountInfo != null) {
                                            userInfo = accountInfo.getUinfo();
                                        }
                                        if (!TextUtils.isEmpty(userInfo)) {
                                            trade_data.put("uinfo", userInfo);
                                        }
                                        if (modelBridge != null) {
                                            trade_data.put("sdk_type", modelBridge.getSdkRegion());
                                        }
                                        trade_data.put("sdk_ver", RastarSdkCore.getInstance().getSDKVersion());
                                        final String url = buildPayUrl(activity, rsUrl, trade_data);

                                        // Dialogs must be created on the UI thread, and this
                                        // network callback may not run there.
                                        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // With the onlyThirdPay property set, the selection
                                                // dialog is skipped and the web page opens directly.
                                                if (RSProperties.getInstance().getBoolean("onlyThirdPay", false)) {
                                                    showPaymentDialog(activity, url, data.getR_order_no(), callback);
                                                    return;
                                                }
                                                // Reads the bridge again because this runs later on
                                                // the UI thread; no dialog is shown when it is null.
                                                RSModelBridge bridge = RastarSdkCore.getInstance().getModelBridge();
                                                if (bridge != null) {
                                                    final HashMap<String, Object> eventParams = new HashMap<>();
                                                    eventParams.put("sdkregion", bridge.getSdkRegion());
                                                    RastarSdkTrack.getInstance().eventTracking("show_select_payment_sdkregion_index", eventParams);
                                                    bridge.showPaymentSelectedDialog(activity, info, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Example: taps at 10000 ms and 10600 ms mean the
                                                            // second is ignored, since 600 is not more than
                                                            // 1000. The stored time still moves to 10600, so a
                                                            // tap at 11400 (800 later) is ignored as well.
                                                            long currTime = System.currentTimeMillis();
                                                            switch (which) {
                                                                case RSModelBridge.BUTTON_PAY_CLOSE:
                                                                    RastarSdkTrack.getInstance().eventTracking("click_select_payment_sdkregion_close", eventParams);
                                                                    break;
                                                                case RSModelBridge.BUTTON_GOOGLE_PAY:
                                                                    if ((currTime - RastarSdkPay.getInstance().lastClickTime) > 1000) {
                                                                        RastarSdkPay.getInstance().lastClickTime = currTime;
                                                                        RastarSdkPay.getInstance().channelPay(activity, "GOOGLE", info, data, callback);
                                                                    }
                                                                    RastarSdkPay.getInstance().lastClickTime = currTime;
                                                                    RastarSdkTrack.getInstance().eventTracking("click_select_payment_sdkregion_googlepay", eventParams);
                                                                    break;
                                                                case RSModelBridge.BUTTON_OTHER_PAY:
                                                                    if ((currTime - RastarSdkPay.getInstance().lastClickTime) > 1000) {
                                                                        RastarSdkPay.getInstance().lastClickTime = currTime;
                                                                        showPaymentDialog(activity, url, data.getR_order_no(), callback);
                                                                    }
                                                                    RastarSdkPay.getInstance().lastClickTime = currTime;
                                                                    RastarSdkTrack.getInstance().eventTracking("click_select_payment_sdkregion_topup", eventParams);
                                                                    break;
                                                            }
                                                        }
                                                    }, callback);
                                                }
                                            }
                                        });
                                        // Returns so the "GOOGLE" fallback below is not also
                                        // started once the web flow is set up.
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached when device is empty, has no matching id, or does not parse.
                            channelPay(activity, "GOOGLE", info, data, callback);
                        }

                    }
                }

            }

        });

    }

    /**
     * 显示支付页面弹窗
     *
     * @param activity    activity
     * @param payUrl      payUrl
     * @param orderNo     orderNo
     * @param rastarCallback 支付回调
     */
    private void showPaymentDialog(Activity activity, String payUrl, String orderNo, RastarCallback rastarCallback) {
        // Records the order number with PayAnalyzer before the page opens, so it is part of the
        // records that dispose saves.
        PayAnalyzer.getInstance().addOrder(orderNo);
        // A new dialog is built on every call, loaded with the callback and the full page URL.
        PayingDialog payingDialog = new PayingDialog(activity);
        payingDialog.setPayParams(rastarCallback, payUrl);
        if (payingDialog.isShowing()) {
            payingDialog.dismiss();
        }
        payingDialog.show();
    }

    /**
     * 构造创建订单请求的参数
     *
     * @param context context
     * @param info    info
     * @param token   token
     * @return 请求参数集合
     */
    private HashMap<String, String> buildOrderParams(Context context, PayInfo info, String token) {
        // tm is the SDK timestamp as text; the server, app, channel and language ids come from the
        // core singleton.
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        params.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        params.put("app_id", RastarSdkCore.getInstance().getAppID());
        params.put("md_id", RastarSdkCore.getInstance().getMDID());
        params.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
        params.put("time_zone", SDKUtils.getTimeZoneID());
        params.put("device_id", SDKDeviceUtils.getSDKDeviceId(context));
        params.put("sdk_ver", RastarSdkCore.getInstance().getSDKVersion());
        params.put("token", token);
        // 角色信息
        params.put("role_id", info.getRoleId());
        params.put("role_name", info.getRoleName());
        params.put("role_level", info.getRoleLevel());
        params.put("server_id", info.getServerId());
        params.put("server_name", info.getServerName());
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        // Sends an empty access_token when no account is stored, not null.
        params.put("access_token", accountInfo == null ? "" : accountInfo.getAccess_token());
        //  金额
        params.put("order_amt", info.getMoney());
        //  订单号
        params.put("app_order_no", info.getOrderId());
        //  商品名称
        params.put("app_subject", info.getGoodsName());
        params.put("app_ext", info.getOrderExt());
        params.put("currency", info.getCurrency());
        params.put("device_brand", Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        params.put("os", "android");
        params.put("android_id", DeviceUtils.getAndroidID(context));
        // Always sent empty.
        params.put("cch_pay_data", "");
        // ad_id is read from the "rs_sdk_config" preferences and sent only when it is non-empty.
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String adId = spHelper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            params.put("ad_id", adId);
        }
        return params;
    }

    /**
     * 构建支付h5页面的url
     *
     * @param payUrl H5地址
     * @param params 参数
     * @return Url
     */
    private String buildPayUrl(Context context, String payUrl, Map<String, String> params) {
        // 显示标题栏
        params.put("showTitlebar", "1");
        // AppsFlyer UID
        params.put("af_uid", RastarSdkTrack.getInstance().getAppsFlyerUID(context));
        //包名
        params.put("package_name", context.getPackageName());
        // The trade_data map has already been extended in place with title-bar, install-id and
        // package entries before it is joined.
        String queryString = toQueryString(params);
        StringBuilder urlBuilder = new StringBuilder(payUrl);
        // Keeps any query the page address already has. Example: "a?x=1" with queryString "y=2" gives
        // "a?x=1&y=2", while "a" gives "a?y=2".
        if (payUrl.contains("?")) {
            urlBuilder.append("&").append(queryString);
        } else {
            urlBuilder.append("?").append(queryString);
        }
        String url = urlBuilder.toString();
        LogUtils.d("payUrl --> " + url);
        return url;
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order. Example:
     * entries a=1 and b=2 give "a=1&b=2" after the trailing "&" is cut. A null map gives null.
     */
    private String toQueryString(Map<String, String> params) {
        String url = null;
        if (params != null) {
            StringBuilder queryBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                queryBuilder.append(key);
                queryBuilder.append("=");
                queryBuilder.append(value);
                queryBuilder.append("&");
            }
            // Every entry appends a trailing "&"; this removes the last one.
            queryBuilder.replace(queryBuilder.length() - 1, queryBuilder.length(), "");
            url = queryBuilder.toString();
        }
        return url;
    }

    /**
     * Ignored while a fetch and its retries are still running; otherwise starts with attempt count
     * 0.
     */
    public void queryPayCurrencyLimit() {
        if (isQueryingCurrencyLimit) {
            return;
        }
        requestCurrencyLimit(0);
    }

    /**
     * Set at the start of each attempt and cleared only on success or when retries run out, so it
     * covers the whole retry chain.
     */
    boolean isQueryingCurrencyLimit = false;

    /**
     * 检查是否已经有支付币种的限制信息，如果没有则拉取一次
     */
    private void ensurePayCurrencyLimit() {
        // Fetches only when nothing is cached; cached data is never refreshed from here.
        String jsonString = RSProperties.getInstance().getString("pay_currency_limit_data", "");
        if (TextUtils.isEmpty(jsonString)) {
            queryPayCurrencyLimit();
        }
    }

    /**
     * Each attempt is two requests: a token first, then the limit query; the attempt count is
     * carried into every retry.
     */
    private void requestCurrencyLimit(final int reqCount) {
        isQueryingCurrencyLimit = true;
        UserApiUtils.requestAuthToken(new ApiCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.w("queryPayCurrencyLimitRequest -- get common token failed: " + e.getMessage());
                // A token request failure waits 3000 ms before the next attempt, while an empty
                // token waits only 1000 ms.
                retryCurrencyLimit(reqCount, 3000);
            }

            @Override
            public void onSuccess(int code, ResponseData responseData) {

                String token = responseData.getData();
                if (StringUtils.isEmpty(token)) {
                    LogUtils.w("queryPayCurrencyLimitRequest -- get common token failed, token is null");
                    retryCurrencyLimit(reqCount, 1000);
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("cch_id", RastarSdkCore.getInstance().getCCHID());
                params.put("app_id", RastarSdkCore.getInstance().getAppID());
                params.put("token", token);
                params.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
                params.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
                // A 12-character nonce is sent along with the timestamp.
                params.put("nonce", SDKUtils.getNonce(12));
                params.put("version", RastarSdkCore.getInstance().getSDKVersion());

                ApiClient.getInstance().post(ApiUrl.API_PAY_CURRENCY_LIMIT, params, new ApiCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.w("queryPayCurrencyLimitRequest -- get currency limit data failed: " + e.getMessage());
                        retryCurrencyLimit(reqCount, 3000);
                    }

                    @Override
                    public void onSuccess(int code, ResponseData responseData) {
                        if (StatusCode.HTTP_SUCCESS == responseData.getCode()) {
                            String jsonData = responseData.getData();
                            LogUtils.d("queryPayCurrencyLimitRequest success -- 解密数据：" + SDKUtils.decodeSpecial(jsonData));
                            // Caches the response data as received; it is decoded only for the log
                            // line above.
                            RSProperties.getInstance().set("pay_currency_limit_data", jsonData);
                            isQueryingCurrencyLimit = false;
                        } else {
                            LogUtils.w(String.format("queryPayCurrencyLimitRequest -- get currency limit data error: code = %d, msg = %s", responseData.getCode(), responseData.getMsg()));
                            retryCurrencyLimit(reqCount, 3000);
                        }
                    }

                });

            }


        });
    }

    /**
     * Example: attempt 0 fails and schedules 1, then 2, then 3; when attempt 3 fails, 3 is not
     * below 3, so the flag is cleared and no further request is made, giving four attempts in all.
     */
    final void retryCurrencyLimit(final int reqCount, long retryDelay) {
        if (reqCount < 3) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCurrencyLimit(reqCount + 1);
                }
            }, retryDelay);
        } else {
            isQueryingCurrencyLimit = false;
        }
    }

}
