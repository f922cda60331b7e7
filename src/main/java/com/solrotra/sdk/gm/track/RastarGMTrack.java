/*
 * Public entry point of the tracking SDK. initialize validates the config into GlobalParams,
 * registers battery and network listeners held by TraceState, restores persisted events into
 * EventCache once, and resolves an advertising id before handing off to DeviceInfoCollector.
 * traceEvent turns each supported event into a protobuf message, prefixes a type tag, encodes it
 * and queues it on EventCache. traceEvent only logs a warning until TraceState.initialized is
 * true, so initialize must run first; shared state lives in the TraceState and EventCache
 * singletons and in GlobalParams.
 */
package com.solrotra.sdk.gm.track;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.solrotra.sdk.gm.track.tools.HashUtil;
import com.solrotra.sdk.gm.track.tools.TrackLogger;
import com.solrotra.sdk.gm.track.entity.DeviceTraceEvent;
import com.solrotra.sdk.gm.track.entity.ErrorTraceEvent;
import com.solrotra.sdk.gm.track.entity.InitConfig;
import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.entity.RoleTraceEvent;
import com.solrotra.sdk.gm.track.entity.TraceEvent;
import com.solrotra.sdk.gm.track.event.RSEvent;
import com.solrotra.sdk.gm.track.protobuf.CommonTrace;
import com.solrotra.sdk.gm.track.protobuf.DeviceTrace;
import com.solrotra.sdk.gm.track.protobuf.ErrorTrace;
import com.solrotra.sdk.gm.track.protobuf.RoleTrace;
import com.solrotra.sdk.gm.track.sender.EventCache;
import com.solrotra.sdk.gm.track.storage.LocalStorage;
import com.solrotra.sdk.gm.track.util.DeviceHelper;

import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 打点 SDK 入口
 */
public class RastarGMTrack {
    /**
     * Private constructor; the class offers only static methods.
     */
    private RastarGMTrack() {};

    @Nullable
    public static String getSdkDeviceId() {
        // Returns null while GlobalParams holds no "deviceId" entry.
        return GlobalParams.sInstance.getString("deviceId", null);
    }

    /**
     * Empty app id, app key, cch id or track url throws IllegalStateException; the checks run in
     * order, so values written by earlier checks stay in GlobalParams. On a first call the
     * callback is handed to DeviceInfoCollector, so its result comes from there rather than from
     * this method.
     */
    public static void initialize(@NonNull Context context, @NonNull InitConfig initConfig,
                                  @Nullable RSCallback<String> callback) {

        TraceState traceState = TraceState.getInstance();

        // A repeat call ends here with SUCCESS, before any validation or registration, so a
        // different config passed later is ignored.
        if (traceState.initialized) {
            if (callback != null) {
                callback.onResult(new RSResult<>(StatusCode.SUCCESS, "SDK already initialized!", null));
            }
            return;
        }

        if (TextUtils.isEmpty(initConfig.getAppId())) {
            throw new IllegalStateException("App id should not be empty!");
        } else {
            GlobalParams.sInstance.putString("appId", initConfig.getAppId());
        }

        if (TextUtils.isEmpty(initConfig.getAppKey())) {
            throw new IllegalStateException("App key should not be empty!");
        } else {
            GlobalParams.sInstance.putString("appKey", initConfig.getAppKey());
        }

        if (TextUtils.isEmpty(initConfig.getCchId())) {
            throw new IllegalStateException("Cch id should not be empty!");
        } else {
            GlobalParams.sInstance.putString("trackUrl", initConfig.getTrackUrl());
        }

        if (TextUtils.isEmpty(initConfig.getTrackUrl())) {
            throw new IllegalStateException("Track url should not be empty!");
        } else {
            GlobalParams.sInstance.putString("cchId", initConfig.getCchId());
        }

        GlobalParams globalParams = GlobalParams.sInstance;
        boolean debug = initConfig.isDebug();
        // GlobalParams is locked before its params map, the same order used in TraceState.
        synchronized (globalParams) {
            synchronized (globalParams.params) {
                globalParams.params.put("debugMode", debug);
            }
        }
        // The logger follows the same debug flag as GlobalParams.
        TrackLogger.debug = initConfig.isDebug();

        // 注册监听电量变化来获取电池温度
        // SDK版本低于28使用旧的方式注册网络状态监听
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Below API 28 connectivity changes arrive as CONNECTIVITY_ACTION broadcasts on the same
        // receiver as battery changes; from API 28 a default network callback is registered
        // instead and the receiver only gets ACTION_BATTERY_CHANGED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        } else {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(traceState.networkCallback);
        }
        // Only the receiver registration is guarded; if it fails, the receiver writes no
        // batteryTemp entry and buildCommonInfo reports 0.
        try {
            context.registerReceiver(traceState.batteryReceiver, intentFilter);
        } catch (Exception e) {
            // Registration failure is ignored
        }


        // 初始化事件缓存
        EventCache eventCache = EventCache.getInstance();
        // busy guards the one-time EventCache setup so later initialize calls do not rebuild the
        // executor or reload storage; it is set only after the load below finishes.
        if (!eventCache.busy) {
            TrackLogger.info("EventCache initialize........");
            // Eight worker threads created by EventCache's own thread factory.
            EventCache.executor = Executors.newFixedThreadPool(8, EventCache.threadFactory);
            Context appContext = eventCache.context = context.getApplicationContext();
            eventCache.storage = new LocalStorage(appContext, "sp_tracking_cache");
            TrackLogger.info("Load cache from SharedPreferences......");
            // Each stored value is read as a JSON string of an RSEvent keyed by event id; a
            // non-string value fails the cast and, like unparsable JSON, is deleted by the catch
            // below.
            Map<String, ?> cachedEvents = eventCache.storage.preferences.getAll();
            Gson gson = new Gson();
            for (Map.Entry<String, ?> entry : cachedEvents.entrySet()) {
                String key = entry.getKey();
                try {
                    RSEvent cachedEvent = gson.fromJson((String) entry.getValue(), RSEvent.class);
                    // Events reporting isInvalid are deleted from storage and not queued again.
                    if (cachedEvent.isInvalid()) {
                        eventCache.storage.remove(key);
                        TrackLogger.info("Event is out of date, eventId = " + key);
                        continue;
                    }
                    // Kept in the in-memory map under the same key and queued with the same true
                    // flag traceEvent uses.
                    eventCache.events.put(key, cachedEvent);
                    eventCache.cacheEvent(cachedEvent, true);
                } catch (Exception e) {
                    eventCache.storage.remove(key);
                }
            }
            // After all stored events are queued, the resend queue is drained and message 1 is
            // scheduled 300000 ms (five minutes) ahead unless one is already pending.
            eventCache.drainResendQueue();
            if (!eventCache.handler.hasMessages(1)) {
                eventCache.handler.sendEmptyMessageDelayed(1, 300000L);
            }
            eventCache.busy = true;
        }

        final DeviceInfoCollector infoCollector = new DeviceInfoCollector(traceState, context, callback);

        // A separate preferences file holds the cached ad id and the is_get_ad_id_called flag.
        final LocalStorage storage = new LocalStorage(context, "rs_sdk_config");
        String cachedAdId = storage.preferences.getString("ad_id", "");
        String adId = null;
        // A non-empty cached id that fails isValidAdId is deleted and adId stays null; an empty or
        // valid cached id is used as is.
        if (!TextUtils.isEmpty(cachedAdId) && !DeviceHelper.isValidAdId(cachedAdId)) {
            storage.preferences.edit().remove("ad_id").commit();
        } else {
            adId = cachedAdId;
        }

        // A fetch runs when the flag was never set or no id is cached; both paths end in
        // infoCollector getting an RSResult, either through AdIdCallback on the main handler or
        // directly here with the cached id.
        if (!storage.preferences.getBoolean("is_get_ad_id_called", false) || TextUtils.isEmpty(adId)) {
            // 获取adId需要在子线程中
            new TraceState.AdvertisingIdTask(context, traceState.mainHandler,
                    new AdIdCallback(traceState, infoCollector, storage)).start();
        } else {
            // 缓存中已经有advertising id，跳过获取步骤
            infoCollector.onResult(new RSResult<>(StatusCode.SUCCESS, "Get adId success from shared preference " +
                    "cache", adId));
        }
    }

    /**
     * Builds a protobuf message from the event's common info plus its type-specific fields,
     * serializes it, prepends the tag bytes, encodes the combined bytes with HashUtil and caches
     * the resulting RSEvent. Before initialization it only logs a warning; any TraceEvent subclass
     * other than the three handled throws IllegalStateException.
     */
    public static void traceEvent(@NonNull Context context, @NonNull TraceEvent event) {
        final TraceState traceState = TraceState.getInstance();
        if (!traceState.initialized) {
            TrackLogger.warn("Trace Event error: SDK not initialize!!!!!!!");
            return;
        }

        // All three event types share this tag; only the RSEvent name tells them apart.
        final String type = "01";

        if (event instanceof DeviceTraceEvent) {
            DeviceTraceEvent deviceTraceEvent = (DeviceTraceEvent) event;

            CommonTrace.CommonInfo commonInfo = traceState.buildCommonInfo(deviceTraceEvent);
            DeviceTrace.DeviceError deviceError = DeviceTrace.DeviceError.newBuilder()
                    .setCommonInfo(commonInfo)
                    .setStep(deviceTraceEvent.getStep())
                    .build();
            RSEvent.EventBuilder eventBuilder = new RSEvent.EventBuilder();
            eventBuilder.name = "DeviceTrace";
            eventBuilder.content = HashUtil.encode(DeviceHelper.combine(type.getBytes(), deviceError.toByteArray()));

            EventCache.getInstance().cacheEvent(eventBuilder.build(), true);

        } else if (event instanceof RoleTraceEvent) {
            RoleTraceEvent roleTraceEvent = (RoleTraceEvent) event;

            CommonTrace.CommonInfo commonInfo = traceState.buildCommonInfo(roleTraceEvent);
            RoleTrace.RoleEror roleEror = RoleTrace.RoleEror.newBuilder()
                    .setCommonInfo(commonInfo)
                    .setStep(roleTraceEvent.getStep())
                    .build();
            RSEvent.EventBuilder eventBuilder = new RSEvent.EventBuilder();
            eventBuilder.name = "RoleTrace";
            eventBuilder.content = HashUtil.encode(DeviceHelper.combine(type.getBytes(), roleEror.toByteArray()));
            EventCache.getInstance().cacheEvent(eventBuilder.build(), true);

        } else if (event instanceof ErrorTraceEvent) {
            ErrorTraceEvent errorTraceEvent = (ErrorTraceEvent) event;

            CommonTrace.CommonInfo commonInfo = traceState.buildCommonInfo(errorTraceEvent);
            ErrorTrace.EventError.Builder errorBuilder = ErrorTrace.EventError.newBuilder()
                    .setCommonInfo(commonInfo)
                    .setSceneId(errorTraceEvent.getSceneId())
                    .setScene(errorTraceEvent.getSceneName())
                    .setSubSceneId(errorTraceEvent.getSubSceneId())
                    .setSubScene(errorTraceEvent.getSubSceneName())
                    .setErrType(errorTraceEvent.getErrorType().name())
                    .setErrMessage(errorTraceEvent.getErrorMessage())
                    .setErrTrace(errorTraceEvent.getErrorTrace());

            // Maps the entity's AlarmLevel onto the protobuf enum by matching name; null and any
            // unlisted level fall back to ErrNoAlarm.
            ErrorTrace.alarmType alarmType;
            ErrorTraceEvent.AlarmLevel alarmLevel = errorTraceEvent.getAlarmLevel();
            if (alarmLevel == null || ErrorTraceEvent.AlarmLevel.ErrNoAlarm == alarmLevel) {
                alarmType = ErrorTrace.alarmType.ErrNoAlarm;
            } else if (ErrorTraceEvent.AlarmLevel.ErrAlarmRatio == alarmLevel) {
                alarmType = ErrorTrace.alarmType.ErrAlarmRatio;
            } else if (ErrorTraceEvent.AlarmLevel.ErrAlarmCompare == alarmLevel) {
                alarmType = ErrorTrace.alarmType.ErrAlarmCompare;
            } else if (ErrorTraceEvent.AlarmLevel.ErrAlarmEmail == alarmLevel) {
                alarmType = ErrorTrace.alarmType.ErrAlarmEmail;
            } else if (ErrorTraceEvent.AlarmLevel.ErrAlarmSms == alarmLevel) {
                alarmType = ErrorTrace.alarmType.ErrAlarmSms;
            } else if (ErrorTraceEvent.AlarmLevel.ErrAlarmPhone == alarmLevel) {
                alarmType = ErrorTrace.alarmType.ErrAlarmPhone;
            } else {
                alarmType = ErrorTrace.alarmType.ErrNoAlarm;
            }
            ErrorTrace.EventError eventError = errorBuilder
                    .setAlarmLevel(alarmType)
                    .setErrTag(errorTraceEvent.getErrorTag())
                    .setErrCode(errorTraceEvent.getErrorCode())
                    .build();

            RSEvent.EventBuilder eventBuilder = new RSEvent.EventBuilder();
            eventBuilder.name = "ErrorTrace";
            eventBuilder.content = HashUtil.encode(DeviceHelper.combine(type.getBytes(), eventError.toByteArray()));

            EventCache.getInstance().cacheEvent(eventBuilder.build(), true);

        } else {
            throw new IllegalStateException("Unsupported event type: " + event.getClass().getSimpleName());
        }
    }
}
