/*
 * Process-wide state for the tracking SDK: the initialized flag, a main-thread Handler, a receiver
 * for battery and legacy connectivity broadcasts, and a network callback. Battery broadcasts write
 * the temperature into GlobalParams, and each reported connection drains the EventCache resend
 * queue and then reloads pending events. AdvertisingIdTask fetches the Google advertising id off
 * the main thread and posts the outcome to a callback through the handler. buildCommonInfo
 * assembles the CommonInfo header from the event's fields and the device values held in
 * GlobalParams.
 */
package com.solrotra.sdk.gm.track;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.solrotra.sdk.gm.track.tools.TrackLogger;
import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.entity.TraceEvent;
import com.solrotra.sdk.gm.track.protobuf.CommonTrace;
import com.solrotra.sdk.gm.track.sender.EventCache;
import com.solrotra.sdk.gm.track.util.DeviceHelper;

import java.io.IOException;

public class TraceState {
    /**
     * Read by initialize and traceEvent; setInitialized is the only code here that changes it.
     */
    public boolean initialized = false;
    /**
     * Bound to the main looper, so anything posted through it, such as AdvertisingIdTask results,
     * runs on the main thread.
     */
    public final Handler mainHandler;
    public final BroadcastReceiver batteryReceiver;
    @TargetApi(Build.VERSION_CODES.O)
    public final ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Created lazily by getInstance; being public it can also be read or replaced directly.
     */
    public static TraceState instance;

    public TraceState() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius and integer division
                    // truncates to whole degrees: 368 becomes 36; a missing extra gives 0.
                    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
                    GlobalParams globalParams = GlobalParams.sInstance;
                    // GlobalParams is locked before its params map, matching the order in
                    // RastarGMTrack and buildCommonInfo.
                    synchronized (globalParams) {
                        synchronized (globalParams.params) {
                            globalParams.params.put("batteryTemp", temperature);
                        }
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    if (DeviceHelper.isNetworkConnected(context)) {
                        EventCache eventCache = EventCache.getInstance();
                        // The resend queue is drained before pending events are reloaded, the same
                        // order as in onAvailable.
                        eventCache.drainResendQueue();
                        eventCache.reloadPending();
                        TrackLogger.info("Network status --- connected");
                    }
                }
            }
        };
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                TrackLogger.info("Network status --- connected");
                EventCache eventCache = EventCache.getInstance();
                eventCache.drainResendQueue();
                eventCache.reloadPending();
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                TrackLogger.info("Network status --- disconnected");
            }
        };
    }

    public static TraceState getInstance() {
        // Locking on RastarGMTrack.class keeps two threads from creating two instances.
        synchronized (RastarGMTrack.class) {
            if (instance == null) {
                instance = new TraceState();
            }
        }

        return instance;
    }

    /**
     * Writes the flag and returns the value just written.
     */
    public static boolean setInitialized(TraceState traceState, boolean initialized) {
        traceState.initialized = initialized;
        return traceState.initialized;
    }

    /**
     * Runs on its own thread because AdvertisingIdClient.getAdvertisingIdInfo blocks on Google
     * Play services and must not be called on the main thread.
     */
    public static class AdvertisingIdTask extends Thread {
        @SuppressLint("StaticFieldLeak")
        public Context context;
        public Handler handler;
        public RSCallback<String> callback;

        public AdvertisingIdTask(Context context, Handler handler, RSCallback<String> callback) {
            this.context = context;
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void run() {
            super.run();

            TrackLogger.info("Get Google advertising id from Google Play Service");
            String adId = "";
            AdvertisingIdClient.Info adInfo;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // With limited ad tracking enabled, adId keeps its initial value.
                if (!adInfo.isLimitAdTrackingEnabled()) { // 是否获准被广告追踪
                    adId = adInfo.getId();
                }
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException |
                    NullPointerException e) {
                e.printStackTrace();
            }

            TrackLogger.info("Get Google advertising id from Google Play Service --- " + adId);
            final String resultAdId = adId;
            // The outcome runs on the handler's thread and is dropped when callback is null; a
            // valid id gives SUCCESS with the id, anything else FAILURE with an empty string.
            handler.post(() -> {
                if (callback != null) {
                    if (DeviceHelper.isValidAdId(resultAdId)) {
                        callback.onResult(new RSResult<>(StatusCode.SUCCESS, "Get advertising id success", resultAdId));
                    } else {
                        TrackLogger.warn("Get advertising id failed: Not a valid adId - " + resultAdId);
                        callback.onResult(new RSResult<>(StatusCode.FAILURE, "Get advertising id failed", ""));
                    }
                }
            });
        }
    }

    public final CommonTrace.CommonInfo buildCommonInfo(@NonNull TraceEvent event) {
        // A null or empty server, role or openid field from the event is replaced by a placeholder
        // ("无", or "0" for the openid); device fields come from GlobalParams with "" as default.
        CommonTrace.CommonInfo.Builder builder = CommonTrace.CommonInfo.newBuilder()
                .setServerId(TextUtils.isEmpty(event.getServerId()) ? "无" : event.getServerId())
                .setServerName(TextUtils.isEmpty(event.getServerName()) ? "无" : event.getServerName())
                .setRoleId(TextUtils.isEmpty(event.getRoleId()) ? "无" : event.getRoleId())
                .setRoleName(TextUtils.isEmpty(event.getRoleName()) ? "无" : event.getRoleName())

                .setRoleLevel(event.getRoleLevel())
                .setRastarOpenid(TextUtils.isEmpty(event.getRastarOpenid()) ? "0" : event.getRastarOpenid())
                .setDeviceId(GlobalParams.sInstance.getString("deviceId", ""))
                .setDeviceBrand(GlobalParams.sInstance.getString("deviceBrand", ""))

                .setDeviceModel(GlobalParams.sInstance.getString("deviceModule", ""));

        GlobalParams memoryParams = GlobalParams.sInstance;
        // Stored as a string and parsed under both locks, so a non-numeric value throws
        // NumberFormatException; the integer division by 1024 turns 8388608 into 8192.
        long totalMemory = 0L;
        synchronized (memoryParams) {
            synchronized (memoryParams.params) {
                if (memoryParams.params.get("totalMemory") != null) {
                    totalMemory = Long.valueOf(memoryParams.getString("totalMemory", "0"));
                }
            }
        }
        CommonTrace.CommonInfo.Builder memoryBuilder = builder.setMemtotal(totalMemory / 1024L);

        // 电池温度
        GlobalParams temperatureParams = GlobalParams.sInstance;
        // Stays 0 when GlobalParams has no batteryTemp entry, as before the first battery
        // broadcast.
        int temperature = 0;
        synchronized (temperatureParams) {
            synchronized (temperatureParams.params) {
                if (temperatureParams.params.get("batteryTemp") != null) {
                    temperature = Integer.valueOf(temperatureParams.getString("batteryTemp", "0"));
                }
            }
        }

        return memoryBuilder
                .setTemperature(temperature)
                .setCpuArchitecture(GlobalParams.sInstance.getString("CPUArchitecture", ""))

                .setOs(CommonTrace.OsType.ANDROID)
                .setOsVer(GlobalParams.sInstance.getString("osVersion", ""))
                .setAppVer(GlobalParams.sInstance.getString("appVersion", ""))
                .setPackageId(GlobalParams.sInstance.getString("packageName", ""))

                .setTraceId(GlobalParams.sInstance.getString("traceId", ""))
                .build();
    }
}
