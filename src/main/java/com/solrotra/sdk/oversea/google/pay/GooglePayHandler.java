/*
 * Runs Google Play in-app purchases for the SDK through one shared instance. pay() stores the
 * order, then connects or reuses the BillingClient, and launchPurchaseFlow() queries the product,
 * checks the currency and repeat-order rules, and opens the Play purchase sheet with the SDK order
 * id and user id attached. Play results arrive through purchasesListener, and owned purchases are
 * found by queryInventoryAsync(); both feed an RSPurchaseDeliveryQueue, which this class serves as
 * RSPurchaseHolder by sending delivery notifications, consuming items and receiving delivery
 * results. Purchases with no Play order id go down the reward-notify path in RewardNotifyCallback
 * instead. The payInProgress flag marks the single active flow, and finishPay() uses it to hand at
 * most one result per flow to the caller's callback.
 */
package com.solrotra.sdk.oversea.google.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.google.R;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.na.pay.RSAbsPay;
import com.solrotra.sdk.oversea.na.pay.RSPurchaseDeliveryQueue;
import com.solrotra.sdk.oversea.na.pay.RSPurchaseHolder;
import com.solrotra.sdk.oversea.na.pay.entity.RSPayloadData;
import com.solrotra.sdk.oversea.na.pay.entity.RSPurchaseData;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import org.json.JSONArray;
import org.json.JSONObject;

final class GooglePayHandler extends RSAbsPay implements RSPurchaseHolder<Purchase> {

    /**
     * Created lazily by getInstance() and never cleared, so init(), pay() and the queue callbacks
     * all work on the same handler state.
     */
    private static GooglePayHandler instance = null;
    private static final String logPrefix = "GG iab-billing : ";
    private static final String googlePayCacheName = "rs_google_pay_cache";
    /**
     * Key in the rs_google_pay_cache preferences. pay() writes the PayInfo order extension under
     * it, and doNotifyDelivery() reads it back as the notify url.
     */
    private static final String payNotifyUrlKey = "pay_notify_url";
    private static final String purchaseDataKey = "rs_purchase_data";
    private static final String purchaseQueueDataKey = "rs_purchase_queue_data_2";
    /**
     * Formatted with the app package name in init(), giving the storage path handed to the
     * delivery queue.
     */
    private static final String iabDataPathFormat = "pay/.%s_google_iab_data";

    private Activity activity;
    private RastarCallback callback;
    private SPHelper spHelper;

    private BillingClient billingClient;

    private RSPurchaseDeliveryQueue<Purchase> deliveryQueue;

    /**
     * Order fields of the current flow, set by startPayFlow(). launchPurchaseFlow() reads
     * productId and orderId, and purchasesListener reads them for the pending, cancel and
     * already-owned cases.
     */
    private String productId;
    private String productName;
    private String orderId;
    private String orderAmount;
    private String orderExtra;
    /**
     * Set true by startPayFlow(), or by pay() just before reporting an unavailable service. It is
     * cleared by finishPay() or by a non-purchased update. While it is true, pay() rejects new
     * calls and a successful connection launches the purchase instead of querying inventory.
     */
    private boolean payInProgress = false;
    /**
     * Order id of the last flow that passed the order-id check in launchPurchaseFlow(). It is used
     * to refuse launching the same order twice.
     */
    private String lastOrderId;

    /**
     * Registered on the BillingClient built in init(), so it receives the purchase updates that
     * the client reports, including the outcome of launchBillingFlow().
     */
    private final PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            LogUtils.d("Google 支付状态更新");
            int respCode = billingResult.getResponseCode();
            int callbackCode;
            String message;
            // 0 is BillingClient OK. This branch returns without calling finishPay(); a success is
            // reported later, when delivery ends in onDeliveryResult().
            if (respCode == 0) {
                LogUtils.d(logPrefix + "Purchase successful.");
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
                        // 1 is Purchase.PurchaseState.PURCHASED. Any other state, such as PENDING,
                        // takes the else branch below.
                        if (1 == purchase.getPurchaseState()) {
                            // pay state is purchased
                            if (TextUtils.isEmpty(purchase.getOrderId())) {
                                // orderId is empty, maybe预注册奖励发放
                                RoleInfo roleInfo = InternalAPI.getCurrentRoleInfo();
                                // The reward request sends the role id and server id, so without a
                                // selected role the purchase is skipped here. It stays unconsumed,
                                // so a later inventory query lists it again.
                                if (roleInfo != null && !TextUtils.isEmpty(roleInfo.getRoleId()) && !TextUtils.isEmpty(roleInfo.getServerId())) {
                                    notifyRewardWithToken(purchase, roleInfo);
                                }
                                continue;
                            }
                            // launchPurchaseFlow() puts the SDK order id and uid into these
                            // identifiers. Without both, the purchase is neither queued nor
                            // delivered here, and the flow fails.
                            if (identifiers == null || TextUtils.isEmpty(identifiers.getObfuscatedProfileId()) || TextUtils.isEmpty(identifiers.getObfuscatedAccountId())) {
                                InternalAPI.trackingErrorLog2RS("error_pay", "Purchase data invalid: AccountIdentifiers data is null，GP orderId = " + purchase.getOrderId());
                                callbackCode = StatusCode.SDK_PAY_FAIL;
                                message = "Purchase data invalid";
                                finishPay(callbackCode, message, null);
                                continue;
                            }
                            // Queues the purchase and sends its first delivery notification. The
                            // caller's result comes later through onDeliveryResult().
                            deliverPurchase(purchase);
                        } else {
                            // pay state is not purchased
                            if (!TextUtils.isEmpty(orderId) && identifiers != null && orderId.equals(identifiers.getObfuscatedProfileId())) {
                                callbackCode = StatusCode.SDK_PAY_PENDING;
                                message = "Purchase pending";
                                finishPay(callbackCode, message, null);
                            } else {
                                if (payInProgress)
                                    payInProgress = false;
                            }
                        }
                    }
                }
                return;
            } else if (1 == billingResult.getResponseCode()) {
                // user cancel
                callbackCode = StatusCode.SDK_PAY_CANCEL;
                message = "Google in-app billing purchase user canceled.";
                // While a flow is active, each queued purchase of the current productId is passed
                // to deliveryQueue.notifyDelivery(item, false, true) before the cancel result is
                // reported.
                if (payInProgress) {
                    List<RSPurchaseData<Purchase>> payProcessPurchase = deliveryQueue.getPurchaseByProductId(productId);
                    for (RSPurchaseData item : payProcessPurchase) {
                        deliveryQueue.notifyDelivery(item, false, true);
                    }
                }
            } else if (7 == billingResult.getResponseCode()) {
                // 7 is ITEM_ALREADY_OWNED. The owned, unconsumed item blocks the purchase, so
                // queued entries are reported as in the cancel case and the inventory is queried
                // to pick the item up for delivery.
                callbackCode = StatusCode.SDK_PAY_OPERATE_BUSY;
                message = "Google in-app billing purchase busy, item already owned";
                if (payInProgress) {
                    List<RSPurchaseData<Purchase>> payProcessPurchase = deliveryQueue.getPurchaseByProductId(productId);
                    for (RSPurchaseData item : payProcessPurchase) {
                        deliveryQueue.notifyDelivery(item, false, true);
                    }
                }
                deliveryQueue.queryInventory(false);
                InternalAPI.trackingErrorLog2RS("error_pay", message);
            } else if (-1 == billingResult.getResponseCode()) {
                // -1 is SERVICE_DISCONNECTED. dispose() nulls activity, so a reconnect is
                // attempted only while the handler is still in use.
                callbackCode = StatusCode.SDK_PAY_FAIL;
                message = "Pay failed internal error: BillingClient disconnected.";
                if (activity != null) {
                    connectBillingService();
                }
            } else {
                // Any other code fails the flow with the code and the debug message in the text.
                // For example, code 3 becomes "Google in-app billing purchase error: [3]-..." in
                // the error log and the debug dialog.
                callbackCode = StatusCode.SDK_PAY_FAIL;
                message = String.format(Locale.getDefault(), "Google in-app billing purchase error: [%d]-%s", billingResult.getResponseCode(), billingResult.getDebugMessage());
                InternalAPI.trackingErrorLog2RS("error_pay", message);
                InternalAPI.showDebugDialog(activity, "error_pay", message);
            }
            // Every non-OK branch above ends here. finishPay() reports to the caller only if a
            // flow is still in progress.
            LogUtils.d(logPrefix + "Error purchasing: " + message);
            finishPay(callbackCode, message, null);
        }
    };

    private GooglePayHandler() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one handler.
     */
    static GooglePayHandler getInstance() {
        synchronized (GooglePayHandler.class) {
            if (instance == null) {
                instance = new GooglePayHandler();
            }
            return instance;
        }
    }

    /**
     * Must run before pay() and the queue callbacks, because it creates deliveryQueue,
     * billingClient and spHelper, which those methods use.
     */
    void init(Activity context, RastarCallback callback) {
        activity = context;
        this.callback = callback;
        String billingDataPath = String.format(iabDataPathFormat, AppUtils.getAppPackageName(activity));
        deliveryQueue = new RSPurchaseDeliveryQueue<>(context, this,
                billingDataPath, purchaseQueueDataKey, purchaseDataKey,
                new TypeToken<Purchase>() {
                }.getType(),
                new TypeToken<HashMap<String, RSPurchaseData<Purchase>>>() {
                }.getType());
        // Restores persisted queue entries before connecting, because a successful connection with
        // no flow active calls deliveryQueue.queryInventory().
        deliveryQueue.readFromStorage();
        // Built on the application context, so the client does not hold the activity that is
        // passed in.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();
        spHelper = SPHelper.newInstance(context, googlePayCacheName);
        // Connects last, after the queue and spHelper exist, because the setup callback may query
        // inventory and deliver purchases right away.
        connectBillingService();
    }

    @Override
    public void notifySupplementDelivery() {
        if (null == billingClient || !billingClient.isReady())
            return;
        if (null != deliveryQueue) {
            deliveryQueue.queryInventory(false);
        }
    }

    @Override
    public void querySkuDetailsAsync(final List<String> productIds, final RastarCallback callback) {
        // When the client is not ready, the query fails at once and a reconnect starts. The caller
        // has to ask again later.
        if (null == billingClient || !billingClient.isReady()) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "SDK Not initialized,Please try again later!", null);
            connectBillingService();
            return;
        }
        if (productIds == null || productIds.isEmpty()) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Sku list is empty", null);
            return;
        }
        // Each id is queried as an "inapp" one-time product. Unknown ids are simply missing from
        // the response list.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIds) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("inapp")
                    .build();
            productList.add(product);
        }
        final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                if (billingResult.getResponseCode() == 0) {
                    if (list.isEmpty()) {
                        RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "SkuDetails not found", null);
                        return;
                    }
                    // Builds a JSON array with one object per returned product. Price fields are
                    // added only when one-time offer details exist. price_amount_micros is the
                    // price times one million, so a price of 0.99 appears as 990000.
                    JSONArray data = new JSONArray();
                    for (ProductDetails sku : list) {
                        try {
                            JSONObject item = new JSONObject();
                            item.put("productId", sku.getProductId());
                            item.put("type", sku.getProductType());
                            item.put("title", sku.getTitle());
                            item.put("description", sku.getDescription());
                            if (sku.getOneTimePurchaseOfferDetails() != null) {
                                item.put("price", sku.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                item.put("price_currency_code", sku.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                item.put("price_amount_micros", sku.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                            }
                            data.put(item);
                        } catch (Exception ignore) {
                            // no handle
                        }
                    }
                    // Success is posted to the UI thread. The error results above and below are
                    // delivered on whatever thread ran the listener.
                    RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS, "Query SkuDetails success", data.toString());
                        }
                    });
                } else {
                    String message = String.format(Locale.getDefault(), "Query SkuDetails failed: %d - %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
                    RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, message, null);
                }
            }
        });
    }

    @Override
    public void pay(@NonNull Activity activity, @NonNull PayInfo info, RastarCallback callback) {
        // Only one flow may run at a time. A second call is answered with a busy status, and the
        // running flow is left as it is.
        if (payInProgress) {
            RastarResult.onResult(callback, StatusCode.SDK_PAY_OPERATE_BUSY, "Pay failed: another pay flow is dealing", null);
            return;
        }
        this.activity = activity;
        this.callback = callback;
        if (spHelper == null) {
            spHelper = SPHelper.newInstance(activity, googlePayCacheName);
        }
        // The order extension is cached before the flow starts, so doNotifyDelivery() can use it
        // as the notify url even for purchases delivered later through inventory queries.
        spHelper.put(payNotifyUrlKey, info.getOrderExt());
        if (isBillingServiceAvailable(activity)) {
            startPayFlow(info.getGoodsDesc(), info.getGoodsName(), info.getOrderId(), info.getMoney(), info.getOrderExt());
        } else {
            // The flag is set first because finishPay() reports to the callback only while a flow
            // is in progress.
            payInProgress = true;
            finishPay(StatusCode.SDK_PAY_FAIL, "Google iab billing service not available.", null);
            InternalAPI.trackingErrorLog2RS("error_pay", "Google iab billing service not available.");
        }
    }

    @Override
    public boolean isBillingServiceAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // True only when Google Play services report SUCCESS on the device. A null context counts
        // as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onDeliveryResult(int statusCode, String message, RSPurchaseData<Purchase> purchase) {
        // Maps the queue's delivery outcome to the caller's result. Anything but SDK_PAY_SUCCESS
        // is reported as a failed delivery notification.
        if (StatusCode.SDK_PAY_SUCCESS == statusCode) {
            finishPay(StatusCode.SDK_PAY_SUCCESS, "Pay successfully.", null);
        } else {
            finishPay(StatusCode.SDK_PAY_NOTIFY_DELIVERY_FAILED, "Pay failed: notify delivery failed.", null);
            // The failure is sent to the error log only when it belongs to the current flow, not
            // to a background redelivery.
            if (payInProgress) {
                InternalAPI.trackingErrorLog2RS("error_pay", "Google Pay failed: notify delivery failed: " + purchase);
            }
        }
    }

    @Override
    public void queryInventoryAsync() {
        if (null == billingClient) return;
        // Starts a reconnect but does not wait for it, and the query below is issued right away.
        if (!billingClient.isReady()) {
            connectBillingService();
        }
        LogUtils.d("queryInventoryAsync");
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchaseList) {
                if (billingResult.getResponseCode() == 0) {
                    LogUtils.d(logPrefix + "Query inventory was successful.");
                    LogUtils.d(logPrefix + "Query inventory purchases size -> " + purchaseList.size());
                    // With nothing owned, the queue is still told to run its delayed deliveries,
                    // just as on success and on failure.
                    if (purchaseList.isEmpty()) {
                        deliveryQueue.notifyAllDeliveryDelay();
                        return;
                    }
                    for (final Purchase purchase : purchaseList) {
                        if (1 == purchase.getPurchaseState()) {
                            // A purchase with no Play order id takes the reward path, as in
                            // purchasesListener.
                            if (TextUtils.isEmpty(purchase.getOrderId())) {
                                // orderID is empty
                                RoleInfo roleInfo = InternalAPI.getCurrentRoleInfo();
                                if (roleInfo != null && !TextUtils.isEmpty(roleInfo.getRoleId()) && !TextUtils.isEmpty(roleInfo.getServerId())) {
                                    notifyRewardWithToken(purchase, roleInfo);
                                }
                                continue;
                            }
                            // Queues a purchase only if no entry with its order id exists yet,
                            // keyed by its first product.
                            if (deliveryQueue.getPurchaseByOrderId(purchase.getOrderId()) == null) {
                                List<String> productIds = purchase.getProducts();
                                if (!productIds.isEmpty()) {
                                    RSPurchaseData payData = new RSPurchaseData<>(purchase, purchase.getOrderId(), productIds.get(0));
                                    deliveryQueue.inQueue(payData);
                                }
                            }
                            // Unacknowledged purchases are acknowledged and then delivered. Ones
                            // already acknowledged are only queued here.
                            if (!purchase.isAcknowledged()) {
                                // Acknowledge purchase if not done yet
                                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult acknowledgeResult) {
                                        LogUtils.d(String.format(Locale.getDefault(), "%sAcknowledge purchase result--[%d]-%s",
                                                logPrefix, acknowledgeResult.getResponseCode(), acknowledgeResult.getDebugMessage()));
                                        // Delivers whatever the acknowledge result was. The result
                                        // code is only logged.
                                        deliverPurchase(purchase);
                                    }
                                });
                            }
                        }
                    }
                    // Runs after the loop has started the acknowledge calls, without waiting for
                    // them to finish.
                    deliveryQueue.notifyAllDeliveryDelay();
                } else {
                    LogUtils.d(logPrefix + "Failed to query inventory: " + billingResult);
                    deliveryQueue.notifyAllDeliveryDelay();
                }
            }
        });
    }

    @Override
    public void dispose() {
        LogUtils.d(logPrefix + "dispose");
        // Saves the queue before the client is released, so pending deliveries survive into the
        // next init().
        if (null != deliveryQueue) {
            deliveryQueue.writeToStorage();
        }
        if (null != billingClient) {
            billingClient.endConnection();
            // A null client makes notifySupplementDelivery(), queryInventoryAsync(), consumeItem()
            // and connectBillingService() return without doing anything until init() builds a new
            // one.
            billingClient = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void consumeItem(RSPurchaseData<Purchase> rsPurchase) {
        if (null == billingClient) return;
        // As in queryInventoryAsync(), the reconnect is not awaited before consumeAsync is called.
        if (!billingClient.isReady()) {
            connectBillingService();
        }
        final Purchase purchase = rsPurchase.getPurchaseData();
        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                // 0 is OK. The purchase token passed to the listener identifies the consumed
                // purchase.
                if (billingResult.getResponseCode() == 0) {
                    LogUtils.d(purchaseToken + "： 消耗成功");
                    // Reward purchases have no order id, so they are consumed but never marked in
                    // the delivery queue.
                    if (TextUtils.isEmpty(purchase.getOrderId())) {
                        LogUtils.d("Not a iap purchase!");
                    } else {
                        if (!purchase.getProducts().isEmpty()) {
                            deliveryQueue.setConsumed(
                                    new RSPurchaseData<>(purchase, purchase.getOrderId(),
                                            purchase.getProducts().get(0)), true);
                            LogUtils.d(logPrefix + "consume successful.");
                        }
                    }

                } else {
                    LogUtils.d(purchaseToken + "： 消耗失败");
                    // A failed consume fails the current flow, if any. The purchase is still
                    // owned, so it shows up again in later inventory queries.
                    finishPay(StatusCode.SDK_PAY_CONSUME_FAILED, "Pay failed: consume item failed.", null);
                }
                // Re-queries inventory after every consume, whether it succeeded or failed, so any
                // remaining owned purchases are picked up.
                deliveryQueue.queryInventory(true);
                LogUtils.d(logPrefix + "End the process of consumption.");
            }
        });
    }

    @Override
    public void doNotifyDelivery(@NonNull RSPurchaseData<Purchase> purchase, boolean first) {
        // Builds the server payload for a purchase and hands it to the queue's network
        // notification. first is passed through unchanged.
        AccountIdentifiers identifiers = purchase.getPurchaseData().getAccountIdentifiers();

        // Purchases without both identifiers fall back to a JSON developer payload parsed as
        // RSPayloadData. If that payload is missing or cannot be parsed, delivery fails.
        if (identifiers == null || TextUtils.isEmpty(identifiers.getObfuscatedProfileId()) || TextUtils.isEmpty(identifiers.getObfuscatedAccountId())) {
            if (!TextUtils.isEmpty(purchase.getPurchaseData().getDeveloperPayload())) {
                Purchase googlePurchase = purchase.getPurchaseData();
                RSPayloadData payload = null;
                try {
                    payload = new Gson().fromJson(googlePurchase.getDeveloperPayload(), RSPayloadData.class);
                } catch (Exception e) {
                    finishPay(StatusCode.SDK_PAY_NOTIFY_DELIVERY_FAILED, "Pay failed: notify delivery failed, developer payload data error.", null);
                    return;
                }
                deliveryQueue.doNotifyDelivery(purchase, payload, googlePurchase.getOriginalJson(), googlePurchase.getSignature(), first);
            } else {
                finishPay(StatusCode.SDK_PAY_NOTIFY_DELIVERY_FAILED, "Pay failed: notify delivery failed, order accountIdentifiers is empty.", null);
            }
            return;
        }
        // Uses the notify url cached by the most recent pay(), which may belong to a different
        // order than the one being delivered.
        String payNotifyUrl = spHelper.getString(payNotifyUrlKey);
        // The profile id carries the SDK order id and the account id carries the uid, as set in
        // launchPurchaseFlow().
        String notifyOrderId = identifiers.getObfuscatedProfileId();
        String notifyUid = identifiers.getObfuscatedAccountId();
        RSPayloadData payloadData = new RSPayloadData();
        payloadData.setUid(notifyUid);
        payloadData.setOrder_no(notifyOrderId);
        // Amount and product fields are sent empty. The server gets the order from order_no and
        // the receipt passed below.
        payloadData.setOrder_amt("");
        payloadData.setProduct_id("");
        payloadData.setProduct_name("");

        // In both branches the payload ends up carrying the cached notify url.
        if (TextUtils.isEmpty(payloadData.getNotify_url())) {
            payloadData.setNotify_url(payNotifyUrl);
        } else {
            if (!payNotifyUrl.equals(payloadData.getNotify_url())) {
                payloadData.setNotify_url(payNotifyUrl);
            }
        }

        Purchase googlePurchase = purchase.getPurchaseData();
        // The original purchase JSON and its signature travel with the payload as the receipt.
        deliveryQueue.doNotifyDelivery(purchase, payloadData, googlePurchase.getOriginalJson(), googlePurchase.getSignature(), first);
    }

    /**
     * Runs on the UI thread with productId and orderId already set by startPayFlow() and a
     * connected client. Each failed check below ends the flow through finishPay(), and only a
     * fully checked order reaches launchBillingFlow().
     */
    private void launchPurchaseFlow() {
        QueryProductDetailsParams.Product prod = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("inapp")
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(prod))
                .build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                if (billingResult.getResponseCode() == 0) {
                    // An OK response with no products means the id is not a known in-app product.
                    if (list.isEmpty()) {
                        InternalAPI.trackingErrorLog2RS("error_pay", "Query skuDetails error： response data is null");
                        finishPay(StatusCode.SDK_PAY_FAIL, "Query skuDetails error： response data is null", null);
                        return;
                    }

                    // Only one product was requested, so the first entry is the one to buy.
                    final ProductDetails prodDetail = list.get(0);
                    ProductDetails.OneTimePurchaseOfferDetails priceInfo = prodDetail.getOneTimePurchaseOfferDetails();
                    if (priceInfo != null) {
                        String currencyCode = priceInfo.getPriceCurrencyCode();
                        // The optional pay_currency_limit_data setting is decoded into JSON with a
                        // display_message and a currency array. An empty setting skips the
                        // currency check.
                        String limitData = RSProperties.getInstance().getString("pay_currency_limit_data", "");
                        Set<String> limitedCurrencies = new HashSet<>();
                        if (!TextUtils.isEmpty(limitData)) {
                            String limitJson = SDKUtils.decodeSpecial(limitData);
                            try {
                                JSONObject jsonObject = new JSONObject(limitJson);
                                String tips = jsonObject.getString("display_message");
                                JSONArray currencies = jsonObject.optJSONArray("currency");
                                if (currencies != null) {
                                    limitedCurrencies.addAll(new Gson().fromJson(currencies.toString(), new TypeToken<Set<String>>() {
                                    }.getType()));
                                }
                                // If the product is priced in a listed currency, the flow stops.
                                // For example, a list of ["JPY"] and a price in JPY shows the
                                // display message as a toast and fails with it.
                                if (limitedCurrencies.contains(currencyCode)) {
                                    showToast(activity, tips);
                                    finishPay(StatusCode.SDK_PAY_FAIL, tips, null);
                                    return;
                                }
                            } catch (Exception e) {
                                // A malformed limit setting is only logged, and the purchase goes
                                // ahead without the currency check.
                                LogUtils.e(e.getMessage());
                            }
                        }
                    }

                    // guard against launching the same order twice
                    if (orderId != null && orderId.equals(lastOrderId)) {
                        // For example, after order "A" has been launched once, another pay() with
                        // order "A" stops here, and a new order id is needed.
                        finishPay(StatusCode.SDK_PAY_FAIL, "Repeat order, please tray again.", null);
                        return;
                    }
                    AccountInfo cachedAccountInfo = InternalAPI.getCurrentAccountInfo();
                    if (cachedAccountInfo == null) {
                        LogUtils.e(logPrefix + "Account info is null. please login again");
                        finishPay(StatusCode.SDK_PAY_FAIL, "Account info is null. please login again", null);
                        return;
                    }
                    String uid = cachedAccountInfo.getUserDetail().getUid();
                    BillingFlowParams.ProductDetailsParams productParam = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(prodDetail)
                            .build();
                    if (TextUtils.isEmpty(orderId)) {
                        InternalAPI.trackingErrorLog2RS("error_pay", "Invalid order: orderId is null when start google pay flow!");
                        finishPay(StatusCode.SDK_PAY_FAIL, "Invalid order, Please place another order !", null);
                        return;
                    }
                    // Recorded after the order-id check but before the uid check, so an order that
                    // fails on uid is also refused as a repeat on retry.
                    lastOrderId = orderId;
                    if (TextUtils.isEmpty(uid)) {
                        InternalAPI.trackingErrorLog2RS("error_pay", "Invalid user id: uid is null when start google pay flow!");
                        finishPay(StatusCode.SDK_PAY_FAIL, "Invalid user id, Need to re login game!", null);
                        return;
                    }
                    final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(productParam))
                            .setObfuscatedProfileId(new String(orderId.getBytes()))
                            .setObfuscatedAccountId(new String(uid.getBytes()))
                            .build();
                    // The outcome arrives asynchronously in purchasesListener, not as a return
                    // value here.
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                } else {
                    // A product query failure fails the flow and sends the code and debug message
                    // to the error log.
                    String message = String.format(Locale.getDefault(), "Query skuDetails failed: %d - %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
                    InternalAPI.trackingErrorLog2RS("error_pay", message);
                    finishPay(StatusCode.SDK_PAY_FAIL, message, null);
                }
            }
        });
    }

    /**
     * Does nothing while billingClient is null, such as after dispose(). Once setup finishes, the
     * path taken depends on payInProgress.
     */
    private void connectBillingService() {
        if (null != billingClient)
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        LogUtils.d("Google 支付服务启动成功");
                        LogUtils.d(logPrefix + "Google iab-billing Setup successful. ");
                        // A flow that was waiting for the connection, because startPayFlow() found
                        // the client not ready, is launched here on the UI thread.
                        if (payInProgress) {
                            LogUtils.d(logPrefix + "Do process of launch purchase.");
                            InternalAPI.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    launchPurchaseFlow();
                                }
                            });
                        } else {
                            LogUtils.d(logPrefix + "Do process of query purchase.");
                            // With no flow active, connecting is used to redeliver owned
                            // purchases.
                            deliveryQueue.queryInventory(false);
                        }
                    } else {
                        String message = String.format(Locale.getDefault(), "Google Billing service connect failed: %d - %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
                        LogUtils.e(message);
                        // Only an active flow is failed. A background connect failure is just
                        // logged.
                        if (payInProgress) {
                            InternalAPI.trackingErrorLog2RS("error_pay", message);
                            finishPay(StatusCode.SDK_PAY_FAIL, message, null);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect is only logged. The other methods reconnect on demand when they
                    // find the client not ready.
                    LogUtils.d("Google 支付服务断开连接");
                }
            });
    }

    private void startPayFlow(@NonNull String productId, @NonNull String productName,
                              @NonNull String orderId, @NonNull String orderAmount,
                              @NonNull String orderExtra) {
        // pay(), the only caller, has already turned a second flow away, so one runs at a time.
        payInProgress = true;
        // These fields are read later by launchPurchaseFlow() and purchasesListener, so they must
        // be set before launching or connecting.
        this.productId = productId;
        this.productName = productName;
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.orderExtra = orderExtra;
        // If the client is not ready, the connection's setup callback launches the purchase,
        // because payInProgress is already true.
        if (billingClient.isReady()) {
            InternalAPI.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    launchPurchaseFlow();
                }
            });
        } else {
            connectBillingService();
        }
    }

    private void deliverPurchase(@NonNull Purchase purchase) {
        // A purchase with no products cannot be keyed, so it is dropped here.
        if (purchase.getProducts().isEmpty()) {
            return;
        }
        // The queue entry is keyed by the Play order id and the first product id.
        RSPurchaseData payData = new RSPurchaseData<>(purchase, purchase.getOrderId(), purchase.getProducts().get(0));
        deliveryQueue.inQueue(payData);
        // first=true marks this as the initial delivery attempt for the purchase.
        doNotifyDelivery(payData, true);
    }

    /**
     * Builds an RSPayloadData from the given order fields and returns its toString() form.
     */
    private String buildPayloadJson(@NonNull String uid, @NonNull String orderNo,
                                    @NonNull String orderAmt, @NonNull String productId,
                                    @NonNull String productName, @NonNull String notifyUrl) {
        RSPayloadData payloadData = new RSPayloadData();
        payloadData.setUid(uid);
        payloadData.setOrder_no(orderNo);
        payloadData.setOrder_amt(orderAmt);
        payloadData.setProduct_id(productId);
        payloadData.setProduct_name(productName);
        payloadData.setNotify_url(notifyUrl);
        return payloadData.toString();
    }

    /**
     * Every outcome goes through this method, but the callback runs only if a flow is in progress.
     * Clearing the flag first means later calls for the same flow report nothing.
     */
    private void finishPay(final int code, final String message, final String data) {
        if (payInProgress) {
            payInProgress = false;
            if (null != callback) {
                InternalAPI.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(new RastarResult(code, data, message));
                    }
                });
            }
        }
        // Runs on every call, whether or not a flow was active.
        InternalAPI.queryOrderStatus();
    }

    private void notifyRewardWithToken(final Purchase purchase, final RoleInfo roleInfo) {
        // RewardNotifyCallback sends the first product id, so a purchase with no products is
        // skipped.
        if (purchase.getProducts().isEmpty()) {
            return;
        }
        // The reward request needs a common token first. RewardNotifyCallback receives it and
        // sends the receipt.
        InternalAPI.getToken(new RewardNotifyCallback(this, roleInfo, purchase));
    }

    /**
     * Shows the message as a centered toast with a custom white-on-background TextView, posted to
     * the UI thread.
     */
    private void showToast(final Context context, final CharSequence msg) {
        InternalAPI.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Any failure while building or showing the toast is swallowed, and the caller
                // still goes on to finishPay().
                try {
                    Toast msgToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    msgToast.setGravity(Gravity.CENTER, 0, 0);
                    TextView snackBarText = new TextView(context);
                    snackBarText.setPadding(25, 25, 25, 25);
                    snackBarText.setGravity(Gravity.CENTER);
                    snackBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    snackBarText.setTextColor(Color.WHITE);
                    snackBarText.setBackgroundResource(R.drawable.rastar_sdk_snackbar_bg);
                    snackBarText.setText(msg);
                    msgToast.setView(snackBarText);
                    msgToast.show();
                } catch (Exception ignore) {
                }
            }
        });
    }
}
