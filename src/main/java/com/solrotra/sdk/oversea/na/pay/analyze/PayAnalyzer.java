/*
 * Keeps a persistent set of pending payment orders and polls the server for their status until
 * each is confirmed, rejected or has been tried too often. Orders are held in orderBillMap, keyed
 * by order id, with a query counter for each. Every change to the map queues a background write
 * that saves a snapshot to SharedPreferences and, when permission allows, to a file in shared
 * external storage. loadStorageAsync merges that saved data back into the map. A single task queue
 * runs these loads and writes one at a time on fresh threads, in the order they were queued.
 * scheduleOrderQuery starts one polling round after a delay; a confirmed order is reported to
 * tracking and then removed.
 */
package com.solrotra.sdk.oversea.na.pay.analyze;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.FileUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.SDCardUtils;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.permission.PermissionManager;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAnalyzer {

    private static final String LOG_TAG = "PayAnalyze : ";

    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully built instance
     * once createInstance has published it.
     */
    private static volatile PayAnalyzer instance;

    /**
     * Relative file name under the shared data path; %s is filled with the app's package name, so
     * each app keeps its own bill file.
     */
    private static final String BILL_FILE_PATH_FORMAT = "pay/.%s_order_bill_data";

    private static final String SP_NAME = "rs_order_bill_data";

    private static final String KEY_ORDER_BILL = "rs_order_bill";

    /**
     * Created lazily by whichever of loadFromStorage or writeStorage runs first, because the app
     * context may not be available when the singleton is built.
     */
    private SPHelper spHelper;

    /**
     * The in-memory store of pending orders; every read and write of it is guarded by
     * synchronizing on the map itself.
     */
    private final HashMap<String , OrderBill> orderBillMap = new HashMap<>();

    private final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    /**
     * True while a queued task's thread is running. Each task sets it back to false and then calls
     * runNextTask, so tasks run one after another.
     */
    private boolean running = false;

    /**
     * Bound to the main looper, so the delayed polling round always starts on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private PayAnalyzer(){

    }

    public static PayAnalyzer getInstance(){
        // Fast path without locking; createInstance repeats the null check under the class lock so
        // that only one instance is ever built.
        return instance == null ? createInstance():instance;
    }

    private static PayAnalyzer createInstance(){
        synchronized (PayAnalyzer.class){
            if (instance == null){
                instance = new PayAnalyzer();
            }
            return instance;
        }
    }

    /**
     * Each call posts one separate query round 10 seconds later (10 * 1000 ms). Several payment
     * results in quick succession therefore cause several rounds, and each round raises the
     * counter of every order again.
     */
    public void scheduleOrderQuery(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryOrderStatus();
            }
        } , 10 * 1000);
    }

    /**
     * Reads the saved bills and merges them into orderBillMap. It returns silently when the app
     * context is null, and any failure while reading or parsing is printed rather than thrown.
     */
    private void loadFromStorage() {
        Context context = RastarSdkCore.getInstance().getAppContext();
        if (context == null) {
            return;
        }

        if(spHelper == null){
            spHelper = new SPHelper(context , SP_NAME);
        }

        String orderBillData = spHelper.getString(KEY_ORDER_BILL);

        // SharedPreferences take priority. The external file is read only when the preference is
        // empty and read permission is granted, for example after the app's own data has been
        // cleared.
        if (TextUtils.isEmpty(orderBillData)) {
            if (PermissionManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                try {
                    if (SDCardUtils.isSDCardEnable()) {
                        String filePath = SDCardUtils.getShareDataPath() + String.format(BILL_FILE_PATH_FORMAT , AppUtils.getAppPackageName(context));
                        if (FileUtils.isFileExists(filePath)) {
                            orderBillData = FileUtils.readFile2String(filePath, "UTF-8");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(orderBillData)){
            // The stored text is encoded by writeStorage with encodeSpecial, so it has to be
            // decoded before Gson can parse it.
            String billDataStr = SDKUtils.decodeSpecial(orderBillData);
            LogUtils.d(LOG_TAG + "data -> " + billDataStr);
            try{
                HashMap<String , OrderBill> loadedOrderBills = new Gson().fromJson(billDataStr , new TypeToken<HashMap<String , OrderBill>>(){}.getType());
                synchronized (orderBillMap){
                    // putAll merges rather than replaces: if an id is both saved and already in
                    // memory, the saved entry wins, and orders added in memory before the load are
                    // kept.
                    orderBillMap.putAll(loadedOrderBills);
                }
                LogUtils.d(LOG_TAG + "orderBillQueueJson -> "+new Gson().toJson(orderBillMap));;
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The task clears running and starts the next task itself; without this, the queue would stop
     * after this task.
     */
    public void loadStorageAsync(){
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                loadFromStorage();
                running = false;
                runNextTask();
            }
        });
    }

    public void writeStorageAsync(){
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                // Snapshot under the lock so the slow serialization and file I/O run without
                // blocking addOrder, removeOrder or increaseOrderTimes.
                HashMap<String , OrderBill> orderBillMapCopy;
                synchronized (orderBillMap){
                    orderBillMapCopy = new HashMap<>(orderBillMap);
                }
                writeStorage(orderBillMapCopy);
                running = false;
                runNextTask();
            }
        });
    }

    /**
     * Empty ids are ignored. A duplicate id keeps its existing counter rather than being reset to
     * 0, but a write is queued either way.
     */
    public void addOrder(String orderId){
        if (TextUtils.isEmpty(orderId)){
            return;
        }

        synchronized (orderBillMap){
            if (!orderBillMap.containsKey(orderId)){
                orderBillMap.put(orderId,new OrderBill(orderId , 0));
            }
            writeStorageAsync();
        }

        LogUtils.d(LOG_TAG + "inQueue -> " + orderBillMap.toString());
    }

    /**
     * Adds the task to the FIFO queue and tries to start it immediately; if a task is already
     * running, it waits until that task calls runNextTask.
     */
    private void enqueueTask(Runnable runnable){
        if (runnable == null){
            return;
        }

        synchronized (taskQueue){
            try {
                taskQueue.put(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        runNextTask();
    }

    /**
     * Empty ids are ignored. A write is queued even when the id was not present.
     */
    public void removeOrder(String orderId){
        if (TextUtils.isEmpty(orderId)){
            return;
        }

        synchronized (orderBillMap){
            if (orderBillMap.containsKey(orderId)){
                orderBillMap.remove(orderId);
            }
            writeStorageAsync();
        }

        LogUtils.d(LOG_TAG + "outQueue -> " + orderBillMap.toString());
    }

    /**
     * Starts at most one task: it marks running, takes the oldest task and runs it on a new
     * thread. It does nothing when the queue is empty.
     */
    private void runNextTask(){
        if(running){
            return;
        }
        synchronized (taskQueue){
            if (taskQueue.isEmpty()){
                return;
            }
            running = true;

            Runnable runnable = taskQueue.poll();
            new Thread(runnable).start();
        }
    }

    /**
     * Unknown ids leave the map unchanged, but a write is still queued.
     */
    public void increaseOrderTimes(String orderId){
        synchronized (orderBillMap){
            if (orderBillMap.containsKey(orderId)){
                OrderBill billData = orderBillMap.get(orderId);
                if (billData != null){
                    billData.setTimes(billData.getTimes() + 1);
                }
            }
        }
        writeStorageAsync();
    }

    /**
     * Works on a copy of the values so that removeOrder and increaseOrderTimes, which lock the map
     * again, can be called from inside the loop.
     */
    private void queryOrderStatus(){
        List<OrderBill> orderBills;
        synchronized (orderBillMap){
            orderBills = new ArrayList<>(orderBillMap.values());
        }
        for (final OrderBill bill:orderBills){
            // Orders whose counter has passed 120 are dropped without a request. The counter
            // starts at 0 and grows by one per round, so after 121 rounds it reads 121 and the
            // next round removes the order.
            if (bill.getTimes() > 120){
                removeOrder(bill.getOrderId());
                continue;
            }
            LogUtils.d(LOG_TAG + "getOrderInfo --> orderId --> " + bill.getOrderId());
            // The counter is raised before the request is sent, so it counts attempts whether or
            // not a response ever arrives.
            increaseOrderTimes(bill.getOrderId());
            HashMap<String , String> params = new HashMap<>();
            params.put("order_no" , bill.getOrderId());
            params.put("sys_language" , RastarSdkCore.getInstance().getLanguageCode());
            params.put("sdk_ver" , RSProperties.getInstance().getString("sdk_version", "sdkversion"));
            ApiClient.getInstance().getUnsigned(ApiUrl.API_QUERY_ORDER_STATUS, params, new ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, ResponseData response) {
                    // On success the response data is parsed as JSON. The amount and currency are
                    // reported as a purchase, and the order_no returned by the server, not bill's
                    // id, selects the entry to remove.
                    if (response.getCode() == StatusCode.HTTP_SUCCESS){
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            String orderAmount = jsonObject.getString("order_amt");
                            String currency = jsonObject.getString("currency");
                            String orderNo = jsonObject.getString("order_no");

                            RastarSdkTrack.getInstance().trackingPurchase(orderAmount , currency);
                            removeOrder(orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.getCode() == 400001){
                        String orderNo = response.getData();
                        if (orderBillMap.containsKey(orderNo) && orderBillMap.get(orderNo).getTimes() > 5){
                            removeOrder(orderNo);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }
    }

    /**
     * Runs on a queue thread with a snapshot map. It saves to SharedPreferences first, then to the
     * external file, and external failures are only logged.
     */
    private void writeStorage(@NonNull HashMap<String, OrderBill> orderBillMap) {
        String orderBillQueueJson = new Gson().toJson(orderBillMap);
        LogUtils.d(LOG_TAG + "writeStorageData -> orderBillQueueJson -> " + orderBillQueueJson);
        // The same encoded string goes to both places, so loadFromStorage can decode either source
        // the same way.
        String finalData = SDKUtils.encodeSpecial(orderBillQueueJson);

        Context context = RastarSdkCore.getInstance().getAppContext();
        // Without a context nothing is saved, and this snapshot is lost; a later write saves the
        // whole map again.
        if (context == null) {
            return;
        }

        if (spHelper == null) {
            spHelper = new SPHelper(context, SP_NAME);
        }
        spHelper.put(KEY_ORDER_BILL, finalData);

        if (PermissionManager.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                if (SDCardUtils.isSDCardEnable()) {
                    String filePath = SDCardUtils.getShareDataPath() + String.format(BILL_FILE_PATH_FORMAT, AppUtils.getAppPackageName(context));
                    LogUtils.d(LOG_TAG + "filePath -> " + filePath);
                    // The old file is deleted and a new one created, so the file always holds only
                    // the latest snapshot.
                    FileUtils.createFileByDeleteOldFile(filePath);
                    if (FileUtils.writeFileFromString(filePath, finalData, false, "UTF-8")) {
                        LogUtils.d("Write order bill data to SDCard success");
                    } else {
                        LogUtils.e("Write order bill data to SDCard failed");
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Write order bill data to SDCard failed with exception: " + e.getMessage());
            }
        } else {
            LogUtils.w(LOG_TAG + "Write order bill data to SDCard file failed: No SDCard write permission");
        }
    }
}
