/*
 * Keeps a persistent queue of store purchases whose delivery the game server has not yet
 * confirmed, and drives retries until the server accepts each one. Purchases are keyed by order id
 * in purchaseMap, guarded by synchronizing on it; every change queues a background task that saves
 * a snapshot to SharedPreferences and, when permitted, to a file on shared storage, and
 * readFromStorage loads it back. A main-looper Handler schedules inventory queries and per-order
 * delivery notifications, calling back into the RSPurchaseHolder, which is expected to call
 * doNotifyDelivery with the receipt. doNotifyDelivery posts the receipt to the order's notify URL,
 * consumes the item when the server says so, and either removes the order or schedules a delayed
 * retry.
 */
package com.solrotra.sdk.oversea.na.pay;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrotra.sdk.library.utils.FileUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.SDCardUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.pay.entity.RSCheckReceiptData;
import com.solrotra.sdk.oversea.na.pay.entity.RSPayloadData;
import com.solrotra.sdk.oversea.na.pay.entity.RSPurchaseData;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressWarnings("unused")
public final class RSPurchaseDeliveryQueue<T> implements Handler.Callback {
    private static final int MSG_INVENTORY_QUERY = 1;
    private static final int MSG_NOTIFY_DELIVERY = 2;
    private static final String LOG_TAG = "RSPurchaseDeliveryQueue : ";
    /**
     * Gson type of the whole order-id-to-purchase map used when reading stored JSON back.
     */
    private final Type mapType;
    /**
     * Concrete type of each purchase's purchaseData, used to rebuild that field after the map has
     * been parsed.
     */
    private final Type purchaseType;
    private final String fileName;
    private final String spName;
    private final String spKey;
    private final Context context;
    /**
     * Order id to pending purchase; all reads and writes of it are done while holding its own
     * monitor.
     */
    private final HashMap<String, RSPurchaseData<T>> purchaseMap = new HashMap<>();
    private final RSPurchaseHolder<T> holder;
    private SPHelper spHelper;
    private final Handler handler;
    /**
     * Storage tasks waiting to run; startNextTask takes them one at a time, so saves and loads run
     * in the order they were queued.
     */
    private final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * True while a storage task thread is running; each task sets it back to false itself and then
     * starts the next one.
     */
    private boolean taskRunning = false;

    public RSPurchaseDeliveryQueue(@NonNull Context context, @NonNull RSPurchaseHolder<T> purchaseHolder, @NonNull String storageFileName, @NonNull String sharedPrefsName, @NonNull String sharedPrefsKey, @NonNull Type purchaseDataType, @NonNull Type purchaseDataMapType) {
        // The application context is kept so the queue, which lives on after the caller, does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();

        this.holder = purchaseHolder;

        this.fileName = storageFileName;
        this.spName = sharedPrefsName;
        this.spKey = sharedPrefsKey;
        this.purchaseType = purchaseDataType;
        this.mapType = purchaseDataMapType;

        // Bound to the main looper, so handleMessage and the holder calls it makes always run on
        // the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public List<RSPurchaseData<T>> getPurchaseByProductId(String productId) {
        List<RSPurchaseData<T>> purchases = new ArrayList<>();
        // Null or empty product id gives an empty list rather than matching purchases with no
        // product id.
        if (TextUtils.isEmpty(productId)) {
            return purchases;
        }
        synchronized (purchaseMap) {
            // Every purchase with that product id is returned, since one product can have several
            // pending orders.
            for (RSPurchaseData<T> data : purchaseMap.values()) {
                if (productId.equals(data.getProductId())) {
                    purchases.add(data);
                }
            }
        }
        return purchases;
    }

    public RSPurchaseData<T> getPurchaseByOrderId(String orderId) {
        synchronized (purchaseMap) {
            for (RSPurchaseData<T> data : purchaseMap.values()) {
                // orderId must not be null because equals is called on it; returns the first match
                // or null.
                if (orderId.equals(data.getOrderId())) {
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_INVENTORY_QUERY:
                holder.queryInventoryAsync();
                break;
            case MSG_NOTIFY_DELIVERY: {
                // The order id travels in msg.obj and the force flag in arg1, as set by
                // notifyDelivery.
                final String orderId = (String) msg.obj;

                if (!TextUtils.isEmpty(orderId)) {
                    // A message for an order already removed from the queue finds nothing and is
                    // dropped silently.
                    RSPurchaseData<T> purchase = findPurchase(orderId);
                    if (purchase != null) {
                        boolean force = msg.arg1 == 1;
                        holder.doNotifyDelivery(purchase, force);
                    }
                }
            }
            break;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for unknown
                // message codes.
                return false;
        }
        return true;
    }

    public void inQueue(RSPurchaseData<T> purchase) {
        if (purchase == null) {
            return;
        }
        synchronized (purchaseMap) {
            // An order already in the queue is not replaced, so the stored copy keeps its notify
            // count and consumed state.
            if (!purchaseMap.containsKey(purchase.getOrderId())) {
                purchaseMap.put(purchase.getOrderId(), purchase);
            }
            // Saved even when nothing changed, which queues another full write.
            writeToStorage();
        }
    }

    @SuppressWarnings("unused")
    public void inQueue(Collection<RSPurchaseData<T>> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        synchronized (purchaseMap) {
            for (RSPurchaseData<T> purchase : collection) {
                String orderId = purchase.getOrderId();
                if (!purchaseMap.containsKey(orderId)) {
                    purchaseMap.put(orderId, purchase);
                }
            }
            writeToStorage();
        }
    }

    @SuppressWarnings("unused")
    public void notifyAllDeliveryDelay() {
        List<RSPurchaseData<T>> purchases = getAllPurchases();
        for (RSPurchaseData<T> purchase : purchases) {
            // Skips orders that already have a pending retry; each new one is scheduled after its
            // own getNotifyRetryDelay.
            if (!handler.hasMessages(MSG_NOTIFY_DELIVERY, purchase.getOrderId())) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_NOTIFY_DELIVERY, purchase.getOrderId()), purchase.getNotifyRetryDelay());
            }
        }
    }

    public void notifyDelivery(RSPurchaseData<T> purchase, boolean retryLater, boolean force) {
        if (retryLater) {
            // Handler matches pending messages by what and by the obj reference, so this check
            // only sees a retry queued with the same orderId String object.
            if (!handler.hasMessages(MSG_NOTIFY_DELIVERY, purchase.getOrderId())) {
                // Retry messages carry arg1 0, so a delayed retry is never forced past the
                // day-limit or out-of-date checks.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_NOTIFY_DELIVERY, purchase.getOrderId()), purchase.getNotifyRetryDelay());
            }
        } else {
            // A pending delayed retry is removed first so the immediate notification does not run
            // twice for this order.
            cancelDeliveryRetry(purchase);
            handler.sendMessage(handler.obtainMessage(MSG_NOTIFY_DELIVERY, force ? 1 : 0, 0, purchase.getOrderId()));
        }
    }

    public void outQueue(RSPurchaseData<T> purchase) {
        synchronized (purchaseMap) {
            // Removing an unknown order id changes nothing but still queues a save.
            purchaseMap.remove(purchase.getOrderId());
            writeToStorage();
        }
    }

    /**
     * 查询未消费的订单
     *
     * @param delay true 延迟一分钟查询；false 立即查询
     */
    public void queryInventory(boolean delay) {
        if (delay) {
            // A pending delayed query keeps its original timer instead of being pushed back
            // another minute.
            if (handler.hasMessages(MSG_INVENTORY_QUERY)) {
                return;
            }
            handler.sendEmptyMessageDelayed(MSG_INVENTORY_QUERY, 1000 * 60);
        } else {
            if (handler.hasMessages(MSG_INVENTORY_QUERY)) {
                // Drops a pending delayed query so the immediate one is not followed by a
                // duplicate.
                handler.removeMessages(MSG_INVENTORY_QUERY);
            }
            handler.sendEmptyMessage(MSG_INVENTORY_QUERY);
        }
    }

    public void readFromStorage() {
        // Loading goes through the same task queue as saves, so a save queued after this call runs
        // only after the load has merged stored orders into memory. Each save replaces the stored
        // data with the in-memory map, so this should be called before the queue is changed.
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                loadFromStorage();
                taskRunning = false;
                startNextTask();
            }
        });
    }

    public void setConsumed(RSPurchaseData<T> purchase, boolean consumed) {
        synchronized (purchaseMap) {
            String orderId = purchase.getOrderId();
            if (purchaseMap.containsKey(orderId)) {
                // Only orders already in the queue are marked; the flag is saved with the next
                // write.
                purchaseMap.get(orderId).setConsumed(consumed);
            }
            writeToStorage();
        }
    }

    private boolean isOrderConsumed(RSPurchaseData<T> purchase) {
        synchronized (purchaseMap) {
            String orderId = purchase.getOrderId();
            if (purchaseMap.containsKey(orderId)) {
                // An order not in the queue counts as not consumed, so doNotifyDelivery will still
                // consume it.
                return purchaseMap.get(orderId).isConsumed();
            }
        }
        return false;
    }

    public void writeToStorage() {
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                // The snapshot is taken when the task runs on its background thread, not when it
                // is queued, so a write reflects the map as it is at that moment.
                HashMap<String, RSPurchaseData<T>> writeMap = new HashMap<>(purchaseMap);
                persistQueue(writeMap);
                // Must be cleared before startNextTask, which otherwise sees a running task and
                // leaves the rest of the queue waiting.
                taskRunning = false;
                startNextTask();
            }
        });
    }

    private void recordNotifyAttempt(RSPurchaseData<T> purchase) {
        synchronized (purchaseMap) {
            String orderId = purchase.getOrderId();
            if (purchaseMap.containsKey(orderId)) {
                // Counts this attempt on the queued copy of the order, which is what gets saved
                // and later reread.
                purchaseMap.get(orderId).timePlus();
            }
        }
        writeToStorage();
    }

    private void notifyDeliveryResult(int code, String msg, RSPurchaseData<T> purchase) {
        // Because recordNotifyAttempt increments the count before the request, the holder hears a
        // result only while getNotifyTimes() is at most 1; once the count passes 1, outcomes stay
        // silent.
        if (purchase.getNotifyTimes() > 1) {
            return;
        }
        holder.onDeliveryResult(code, msg, purchase);
    }

    public void doNotifyDelivery(@NonNull final RSPurchaseData<T> purchase, @NonNull final RSPayloadData payloadData, @NonNull String purchaseData, @NonNull String purchaseDataSignature, boolean force) {
        // Orders over the daily limit are left in the queue untouched unless the caller forces the
        // notification.
        if (purchase.isDayLimit() && !force) {
            // 超过每日充值限制，不再通知
            return;
        }
        if (purchase.isInvalid() && !force) {
            // An out-of-date order is removed and consumed without contacting the server, and the
            // holder is told delivery failed.
            outQueue(purchase);
            holder.consumeItem(purchase);
            notifyDeliveryResult(StatusCode.SDK_PAY_NOTIFY_DELIVERY_FAILED, "Order out of date", purchase);
            return;
        }
        // Counted before the request so the count is already saved if the app dies while the
        // request is in flight.
        recordNotifyAttempt(purchase);
        final HashMap<String, String> params = new HashMap<>();
        // Parameters are built by hand and sent with postRequestNoCommonParams, so only these
        // fields reach the notify URL.
        params.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        params.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        params.put("app_id", RastarSdkCore.getInstance().getAppID());
        params.put("sdk_ver", RastarSdkCore.getInstance().getSDKVersion());
        params.put("uid", payloadData.getUid());
        params.put("product_id", payloadData.getProduct_id());
        params.put("product_name", payloadData.getProduct_name());
        params.put("r_order_no", payloadData.getOrder_no());
        params.put("receipt_data", purchaseData);
        params.put("receipt_sign", purchaseDataSignature);

        InternalAPI.postRequestNoCommonParams(payloadData.getNotify_url(), params, new ApiCallback() {

            @Override
            public void onStart() {
                // NO OP
            }

            @Override
            public void onSuccess(int statusCode, final ResponseData responseData) {
                try {
                    Gson gson = new Gson();
                    // Consumption depends only on consume_code in the response data, separately
                    // from the delivery check below.
                    final RSCheckReceiptData receiptData = gson.fromJson(responseData.getData(), RSCheckReceiptData.class);
                    if (receiptData != null) {
                        LogUtils.d(LOG_TAG + "notify delivery --> receiptData -> " + receiptData.toString());
                        // Consumes only when the server returns consume_code 200 and the queued
                        // order is not already marked consumed.
                        if (200 == receiptData.getConsume_code() && !isOrderConsumed(purchase)) {
                            holder.consumeItem(purchase);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils.d(LOG_TAG + "notify receipt --> parse receiptData exception -> " + e.toString());
                    e.printStackTrace();
                    InternalAPI.trackingErrorLog2RS("error_pay", "Notify delivery failed: " + e.getMessage() + ", data = " + responseData.getData() + ",sdkOrderId = " + payloadData.getOrder_no() + ",orderId = " + purchase.getOrderId() + ",notifyTimes = " + purchase.getNotifyTimes() + ",orderDataType = " + purchase.getPurchaseData().getClass());
                }
                // Any code outside HTTP_SUCCESS through HTTP_PAY_NOTIFY_SUCCESS_MAX counts as a
                // failed delivery; the order stays queued and a delayed retry is scheduled.
                if (responseData.getCode() < StatusCode.HTTP_SUCCESS || responseData.getCode() > StatusCode.HTTP_PAY_NOTIFY_SUCCESS_MAX) {
                    LogUtils.d(LOG_TAG + "notify delivery --> server error.");
                    notifyDelivery(purchase, true, false);
                    notifyDeliveryResult(StatusCode.SDK_PAY_NOTIFY_DELIVERY_FAILED, "Pay failed: notify delivery failed：" + responseData.toString(), purchase);
                    InternalAPI.trackingErrorLog2RS("error_pay", "Notify delivery failed: code = " + responseData.getCode() + ", msg = " + responseData.getMsg() + ",sdkOrderId = " + payloadData.getOrder_no() + ",orderId = " + purchase.getOrderId() + ",notifyTimes = " + purchase.getNotifyTimes() + ",orderDataType = " + purchase.getPurchaseData().getClass());
                } else {
                    LogUtils.d(LOG_TAG + "Do the process of out queue.");
                    // 补单领取成功
                    InternalAPI.addPaySuccessOrderId(payloadData.getOrder_no());
                    outQueue(purchase);

                    notifyDeliveryResult(StatusCode.SDK_PAY_SUCCESS, "Pay successfully.", purchase);
                    RastarSdkTrack.getInstance().channelEventTracking("pay_success", null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.d(LOG_TAG + "Notify delivery fail -> " + t.toString() + "\npurchase -> " + purchase.toString());
                InternalAPI.trackingErrorLog2RS("error_pay", "Notify delivery failed: " + t.getMessage() + ",sdkOrderId = " + payloadData.getOrder_no() + ",orderId = " + purchase.getOrderId() + ",notifyTimes = " + purchase.getNotifyTimes() + ",orderDataType = " + purchase.getPurchaseData().getClass());
                // A network failure is handled like a server error: keep the order, schedule a
                // delayed retry, and report failure on the first attempt only.
                notifyDelivery(purchase, true, false);
                notifyDeliveryResult(StatusCode.SDK_PAY_NOTIFY_DELIVERY_FAILED, "Pay failed: notify delivery failed: " + t.getMessage(), purchase);
            }
        });
    }

    private void cancelDeliveryRetry(RSPurchaseData<T> purchase) {
        String orderId = purchase.getOrderId();

        if (handler.hasMessages(MSG_NOTIFY_DELIVERY, orderId)) {
            handler.removeMessages(MSG_NOTIFY_DELIVERY, orderId);
        }
    }

    /**
     * 若当前没有任务在执行，则在新线程中启动队列中的下一个任务
     */
    private void startNextTask() {
        // A task already running will call this again when it finishes, so nothing is started
        // here.
        if (taskRunning) {
            return;
        }
        synchronized (taskQueue) {
            if (taskQueue.isEmpty()) {
                return;
            }
            taskRunning = true;
            Runnable nextTask = taskQueue.poll();
            // Each task gets a new thread; the next one starts only after the current task clears
            // taskRunning.
            Thread thread = new Thread(nextTask);
            thread.start();
        }
    }

    private void enqueueTask(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (taskQueue) {
            try {
                taskQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Tries to start the task straight away, which only happens when no other storage task is
        // running.
        startNextTask();
    }

    private List<RSPurchaseData<T>> getAllPurchases() {
        synchronized (purchaseMap) {
            // Returns a copy so callers can loop and post messages without holding the map lock.
            return new ArrayList<>(purchaseMap.values());
        }
    }

    private RSPurchaseData<T> findPurchase(String orderId) {
        synchronized (purchaseMap) {
            return purchaseMap.get(orderId);
        }
    }


    private void persistQueue(@NonNull HashMap<String, RSPurchaseData<T>> orderQueue) {
        // The whole map, purchaseData included, is saved as one JSON object keyed by order id.
        String purchaseQueueJson = new Gson().toJson(orderQueue);
        LogUtils.d(LOG_TAG + "writeStorageData -> purchaseQueueJson -> " + purchaseQueueJson);
        // The encoded string, not the raw JSON, is what both SharedPreferences and the file
        // receive; loadFromStorage passes it through decodeSpecial before parsing.
        String data = SDKUtils.encodeSpecial(purchaseQueueJson);

        // Created lazily on the storage task thread the first time a load or save needs it.
        if (spHelper == null) {
            spHelper = new SPHelper(context, spName);
        }
        // SharedPreferences always gets the data; the file below is an extra copy that needs write
        // permission.
        spHelper.put(spKey, data);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                if (SDCardUtils.isSDCardEnable()) {
                    String filePath = SDCardUtils.getShareDataPath() + fileName;
                    LogUtils.d(LOG_TAG + "filePath -> " + filePath);
                    // The old file is deleted first so the new file holds only the current
                    // snapshot.
                    FileUtils.createFileByDeleteOldFile(filePath);
                    if (FileUtils.writeFileFromString(filePath, data, false, "UTF-8")) {
                        LogUtils.d("Write google pay order info to SDCard success");
                    } else {
                        LogUtils.e("Write google pay order info to SDCard failed");
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Write google pay order info to SDCard failed with exception: " + e.getMessage());
            }
        } else {
            LogUtils.w(LOG_TAG + "Write pay order info to SDCard file failed: No SDCard write permission");
        }
    }

    private void loadFromStorage() {
        if (spHelper == null) {
            spHelper = new SPHelper(context, spName);
        }

        String purchaseJson = spHelper.getString(spKey);
        // The shared-storage file is read only when SharedPreferences has nothing and read
        // permission is granted.
        if (TextUtils.isEmpty(purchaseJson) && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                if (SDCardUtils.isSDCardEnable()) {
                    String filePath = SDCardUtils.getShareDataPath() + fileName;
                    if (FileUtils.isFileExists(filePath)) {
                        purchaseJson = FileUtils.readFile2String(filePath, "UTF-8");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(purchaseJson)) {
            return;
        }
        String purchaseQueueJson = SDKUtils.decodeSpecial(purchaseJson);
        LogUtils.d(LOG_TAG + "data -> " + purchaseQueueJson);
        try {
            Gson gson = new Gson();
            // A null result, as for JSON "null", leaves the in-memory queue unchanged.
            HashMap<String, RSPurchaseData<T>> tempMap = gson.fromJson(purchaseQueueJson, mapType);
            if (tempMap == null) {
                return;
            }
            Iterator<Map.Entry<String, RSPurchaseData<T>>> iterator = tempMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, RSPurchaseData<T>> entry = iterator.next();
                RSPurchaseData<T> purchase = entry.getValue();
                // Each purchaseData is written back to JSON and parsed again as purchaseType, so
                // it becomes that concrete type rather than whatever Gson built for it from
                // mapType.
                purchase.setPurchaseData(gson.fromJson(gson.toJson(purchase.getPurchaseData()), purchaseType));
            }
            synchronized (purchaseMap) {
                // Merged rather than replaced, so a stored order overwrites an in-memory order
                // with the same id while orders only in memory remain.
                purchaseMap.putAll(tempMap);
            }
            LogUtils.d(LOG_TAG + "purchaseQueueJson -> " + purchaseQueueJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
