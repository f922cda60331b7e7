/*
 * Central tracking singleton. It builds RSEvent objects from TrackParams and queues them in
 * EventCache. Run-log and device events carry a primary and a secondary URL; the others carry one
 * URL. It fans events and role lifecycle calls out to the channel trackers that ChannelFactory
 * creates for the TRACK components. It keeps a role cache, report levels read from an asset, and a
 * server clock offset. After entering the game it watches minute ticks and reports a login once
 * per change of calendar day. initialize must run before the role calls, and dispose tears
 * everything down and clears the singleton.
 */
package com.solrotra.sdk.oversea.na.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.ComponentInfo;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.module.online.OnlineManager;
import com.solrotra.sdk.oversea.na.pay.RastarSdkPay;
import com.solrotra.sdk.oversea.na.push.RastarSdkPush;
import com.solrotra.sdk.oversea.na.track.params.TrackParams;
import com.solrotra.sdk.oversea.na.track.entity.RSEvent;
import com.solrotra.sdk.oversea.na.track.eventcache.EventCache;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.RoleInfoCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The package-visible handler is also used by DeviceCollectCallback to post delayed retries.
 */
public class RastarSdkTrack extends RSAbsTrack implements Handler.Callback {

    private static final String LOG_TAG = "RastarSdkTrack : ";

    private static final int TIMEOUT_MILLIS = 40000;

    /**
     * getTimeStamp ignores offsets up to one second in either direction and falls back to
     * SDKUtils.getTimeStamp().
     */
    private static final int TIME_DIFF_THRESHOLD = 1000;

    /**
     * Set under the lock in getInstance. dispose sets it back to null, so the next getInstance
     * builds a fresh object.
     */
    private static volatile RastarSdkTrack instance;

    /**
     * Level strings read from the report-level asset. roleUpgrade sends an extra level_<n> event
     * only for levels listed here.
     */
    private final List<String> reportLevels = new ArrayList<>();

    /**
     * Component name mapped to info for the TRACK module, filled in initialize. The TreeMap
     * iterates in key order, so channelEventTracking and dispose reach the channels in name order.
     */
    private final SortedMap<String, ComponentInfo> trackComponents = new TreeMap<>();

    private RoleInfoCache roleInfoCache;

    //server time diff
    private long serverTimeOffset = 0;
    //broadcast Intent.ACTION_TIME_TICK
    private TimeTickReceiver timeTickReceiver;
    //time of the last day-change check, negative until entering the game
    private long lastLoginCheckTime = -1;

    private boolean enabled = false;

    /**
     * Bound to the main looper, so runnables posted here, such as device-collect retries, run on
     * the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * On each system minute tick it compares the calendar day of the last check with today's. If
     * the day differs and a user is logged in, it reports a two-day login and moves the check time
     * to now.
     */
    private static final class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // A negative time means collectEnterGame has not yet registered and stamped the
                // time, so earlier ticks are ignored.
                if (RastarSdkTrack.getInstance().lastLoginCheckTime < 0) {
                    return;
                }
                if (RastarSdkUser.getInstance().hadLogin()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(RastarSdkTrack.getInstance().lastLoginCheckTime);
                    // Only DAY_OF_YEAR in the default time zone is compared, so any difference
                    // counts. For example, last day 365 and current day 1 gives -364, which is
                    // non-zero and is reported.
                    int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                    // The check time changes only when a report is sent, so each comparison is
                    // against the day of the last report or of entering the game.
                    if (currentDay - lastDay != 0) {
                        RastarSdkTrack.getInstance().reportTwoDayLogin();
                        RastarSdkTrack.getInstance().lastLoginCheckTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * The receiver is created once per instance and is registered only in collectEnterGame.
     */
    private RastarSdkTrack() {
        timeTickReceiver = new TimeTickReceiver();
    }

    /**
     * The lock is taken on every call, not just the first. The same object is returned until
     * dispose clears it.
     */
    public static RastarSdkTrack getInstance() {
        synchronized (RastarSdkTrack.class) {
            if (null == instance) {
                instance = new RastarSdkTrack();
            }
            return instance;
        }
    }


    /**
     * Returns false for every message, so messages fall through to the Handler's own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Order matters: trackComponents and roleInfoCache must be set before any role or channel call,
     * or those calls see an empty map or a null reporter.
     */
    public void initialize(Context context) {
        // A missing or malformed asset leaves reportLevels empty, which turns off the level_<n>
        // events.
        loadReportLevels(context);
        // Clearing first makes a second initialize replace the component set rather than merge
        // into it.
        trackComponents.clear();
        trackComponents.putAll(RastarSdkCore.getInstance().getComponentsByModule("TRACK"));
        roleInfoCache = new RoleInfoCache(context);
        // The cache receives the application context rather than whatever context the caller
        // passed.
        EventCache.getInstance().initialize(context.getApplicationContext());
    }

    /**
     * Sends one event to each TRACK channel captured at initialize. Each map key is used as the
     * channel name, paired with its component's module, and any null tracker is skipped. Before
     * initialize the map is empty and nothing is sent.
     */
    public void channelEventTracking(@NonNull String event, @Nullable Map<String, Object> values) {
        for (Map.Entry<String, ComponentInfo> entry : trackComponents.entrySet()) {
            RSAbsTrack tracker = (RSAbsTrack) ChannelFactory.create(entry.getKey(), entry.getValue().getModule());
            if (tracker != null) {
                tracker.eventTracking(RastarSdkCore.getInstance().getAppContext(), event, values);
            }
        }
    }

    /**
     * Tracking Event
     *
     * @param event  事件名称
     * @param values 事件参数Map
     */
    public void eventTracking(@NonNull String event, @Nullable Map<String, Object> values) {
        // Uses the core's application context. If that context is null, the overload below drops
        // the event.
        eventTracking(RastarSdkCore.getInstance().getAppContext(), event, values);
    }

    @Override
    public void eventTracking(Context context, @NonNull String event, @Nullable Map<String, Object> values) {
        if (null == context) {
            return;
        }
        // Base parameters come from runParams. Caller values are not merged in but serialised as
        // one JSON string under "ext", so {level=5} becomes ext = "{\"level\":5}". A null or empty
        // map adds no ext key.
        Map<String, Object> params = new HashMap<String, Object>(TrackParams.runParams(context, event));
        if (null != values && !values.isEmpty()) {
            params.put("ext", new Gson().toJson(values));
        }
        // Unlike the enter-game, error, role and two-day events, run-log events also set a
        // secondary URL.
        RSEvent trackEvent = new RSEvent.Builder().setTrackUrl(ApiUrl.API_RUN_LOG).setTrackUrlSlaver(ApiUrl.API_RUN_LOG2).addValues(params).build();
        EventCache.getInstance().addEvent(trackEvent, true);
    }

    /**
     * Queues device parameters through EventCache, with the second collect URL as secondary.
     * reportDeviceWithRetry sends the same parameters directly through ApiClient instead.
     */
    public void collectDeviceInfo(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(TrackParams.deviceParams(context));
        RSEvent rsEvent = new RSEvent.Builder().setTrackUrl(ApiUrl.API_DEVICE_COLLECT).setTrackUrlSlaver(ApiUrl.API_DEVICE_COLLECT2).addValues(params).build();
        EventCache.getInstance().addEvent(rsEvent, true);
    }


    /**
     * Queues the enter-game event, then starts the daily login watch. Registering the tick
     * receiver and stamping lastLoginCheckTime switches the receiver from ignoring ticks to
     * checking them.
     */
    public void collectEnterGame() {
        Context context = RastarSdkCore.getInstance().getAppContext();
        if (null == context) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(TrackParams.accessTokenParams(context));
        RSEvent rsEvent = new RSEvent.Builder().setTrackUrl(ApiUrl.API_ENTER_GAME).addValues(params).build();
        EventCache.getInstance().addEvent(rsEvent, true);
        // The time is stamped only after registration returns. If registration throws,
        // lastLoginCheckTime keeps its old value, so a first failed call leaves ticks ignored.
        try {
            context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            lastLoginCheckTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only msg goes into the prefixed text; scene is passed separately. For example, msg "timeout"
     * with app version 1.2 gives "[SDK v4.5.4 & App v1.2]：timeout". Without a context the app
     * version shows as "-".
     */
    public void collectError(@NonNull String scene, @NonNull String msg) {
        Context context = RastarSdkCore.getInstance().getAppContext();
        String appInfo = String.format("[SDK v%s & App v%s]：%s", "4.5.4", null != context ? AppUtils.getAppVersionName(context) : "-", msg);
        Map<String, Object> params = new HashMap<>();
        params.putAll(TrackParams.errorParams(scene, appInfo));
        RSEvent rsEvent = new RSEvent.Builder().setTrackUrl(ApiUrl.API_ERROR_LOG).addValues(params).build();
        EventCache.getInstance().addEvent(rsEvent, true);
    }

    @Override
    @Nullable
    public String getAppsFlyerUID(@NonNull Context context) {
        // Returns "" rather than null when the APPSFLYER component is not supported, cannot be
        // created, or reports an empty or null id.
        if (!RastarSdkCore.getInstance().isComponentSupported("APPSFLYER", "TRACK")) {
            return "";
        }
        RSAbsTrack tracker = (RSAbsTrack) ChannelFactory.create("APPSFLYER", "TRACK");
        if (tracker == null) {
            return "";
        }
        String uid = tracker.getAppsFlyerUID(context);
        return TextUtils.isEmpty(uid) ? "" : uid;
    }

    @Override
    public void dispose() {
        if (null != timeTickReceiver) {
            try {
                Context context = RastarSdkCore.getInstance().getAppContext();
                if (null != context) {
                    context.unregisterReceiver(timeTickReceiver);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        EventCache.getInstance().release();
        // Uses the map captured at initialize, so components added to the core later are not
        // disposed here.
        for (Map.Entry<String, ComponentInfo> entry : trackComponents.entrySet()) {
            RSAbsTrack tracker = (RSAbsTrack) ChannelFactory.create(entry.getKey(), entry.getValue().getModule());
            if (tracker != null) {
                tracker.dispose();
            }
        }
        // The next getInstance builds an object with empty levels and components and a null role
        // cache until initialize runs again.
        instance = null;
    }

    /**
     * Reads the whole asset into one string, joining lines with no separator, and parses it as a
     * JSON array. Each entry is taken with optString, so a number 10 becomes "10" and can match
     * the level string from RoleInfo.
     */
    private void loadReportLevels(Context context) {
        String line;
        StringBuilder json = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    assetManager.open(SDKConstants.REPORT_LEVEL_CONFIG)));
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException e) {
            // A missing asset leaves json empty. Parsing "" then throws JSONException, which is
            // caught below and leaves reportLevels empty.
            e.printStackTrace();
        }
        // Cleared before parsing, so a failed reload leaves no stale levels behind.
        reportLevels.clear();
        try {
            JSONArray levels = new JSONArray(json.toString());
            for (int i = 0; i < levels.length(); i++) {
                reportLevels.add(levels.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bypasses EventCache and sends a signed request directly. The callback carries retryNum and
     * url so a failure can schedule the next attempt; call with 0 to start a chain.
     */
    void reportDeviceWithRetry(Context context, final int retryNum, String url) {
        HashMap<String, String> params = TrackParams.deviceParams(context);
        ApiClient.getInstance().getSigned(url, params, new DeviceCollectCallback(this, retryNum, context, url));
    }

    /**
     * Called by the tick receiver when the day changes. Does nothing without an app context.
     */
    private void reportTwoDayLogin() {
        Context context = RastarSdkCore.getInstance().getAppContext();
        if (null == context) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(TrackParams.authParams(context));
        RSEvent rsEvent = new RSEvent.Builder().setTrackUrl(ApiUrl.API_TOW_DAY_LOGIN).addValues(params).build();
        EventCache.getInstance().addEvent(rsEvent, true);
    }

    /**
     * Null before initialize; otherwise whatever the cache reports as the current role.
     */
    public RoleInfo getCurrentRoleInfo() {
        if (null == roleInfoCache) {
            return null;
        }
        return roleInfoCache.getCurrentRole();
    }

    /**
     * Steps run in order: the channel event, the server report (only when logged in with a
     * context), the cache save, then each channel tracker's own roleCreate.
     */
    @Override
    public void roleCreate(RoleInfo roleInfo) {
        //channel role report
        channelEventTracking("Create_Role", buildRoleParams(roleInfo));

        Context context = RastarSdkCore.getInstance().getAppContext();
        //create role
        if (RastarSdkUser.getInstance().hadLogin() && null != context) {
            reportRoleAction(context, "create", roleInfo);
        }

        //save role
        roleInfoCache.saveNewRole(roleInfo);

        // This loop re-reads TRACK components from the core on each call instead of using
        // trackComponents. It creates trackers by each component's getChannel() with the fixed
        // module "TRACK".
        for (Map.Entry<String, ComponentInfo> entry : RastarSdkCore.getInstance().getComponentsByModule("TRACK").entrySet()) {
            RSAbsTrack tracker = (RSAbsTrack) ChannelFactory.create(entry.getValue().getChannel(), "TRACK");
            if (tracker != null) {
                tracker.roleCreate(roleInfo);
            }
        }
    }

    /**
     * Follows the same steps as roleCreate. A logged-in enter also sends the Firebase token, and
     * every enter starts an online session and passes the role to the pay module.
     */
    @Override
    public void roleEnterGame(RoleInfo roleInfo) {
        channelEventTracking("Enter_Game", buildRoleParams(roleInfo));

        Context context = RastarSdkCore.getInstance().getAppContext();
        // The server report and the token need a logged-in user. The cache record, session start
        // and pay notice below run either way.
        if (RastarSdkUser.getInstance().hadLogin() && null != context) {
            reportRoleAction(context, "enter", roleInfo);
            //report firebase
            RastarSdkPush.getInstance().reportFirebaseToken(context.getApplicationContext(), roleInfo, 1);
        }
        //save role
        roleInfoCache.saveRoleRecord(roleInfo);
        OnlineManager.getInstance().startSession();
        RastarSdkPay.getInstance().onRoleEnterGame(roleInfo);

        for (Map.Entry<String, ComponentInfo> entry : RastarSdkCore.getInstance().getComponentsByModule("TRACK").entrySet()) {
            RSAbsTrack tracker = (RSAbsTrack) ChannelFactory.create(entry.getValue().getChannel(), "TRACK");
            if (tracker != null) {
                tracker.roleEnterGame(roleInfo);
            }
        }
    }

    /**
     * Stops the session that roleEnterGame started and clears the current role. The null check
     * lets this run before initialize.
     */
    public void logout() {
        OnlineManager.getInstance().stopSession(true);
        if (null != roleInfoCache) {
            roleInfoCache.clearRole();
        }
    }

    @Override
    public void roleUpgrade(RoleInfo roleInfo) {
        channelEventTracking("Level_Up", buildRoleParams(roleInfo));
        // level_<n> goes to the channels only for listed levels. With ["10","20"], level "20"
        // sends level_20, and level "15" sends nothing extra.
        if (!reportLevels.isEmpty()) {
            String level = roleInfo.getRoleLevel();
            if (reportLevels.contains(level)) {
                channelEventTracking("level_" + level, null);
            }
        }

        Context context = RastarSdkCore.getInstance().getAppContext();
        if (RastarSdkUser.getInstance().hadLogin() && null != context) {
            reportRoleAction(context, "up_level", roleInfo);
        }

        //upgrade role
        roleInfoCache.saveRoleLevelUp(roleInfo);


        for (Map.Entry<String, ComponentInfo> entry : RastarSdkCore.getInstance().getComponentsByModule("TRACK").entrySet()) {
            RSAbsTrack tracker = (RSAbsTrack) ChannelFactory.create(entry.getValue().getChannel(), "TRACK");
            if (tracker != null) {
                tracker.roleUpgrade(roleInfo);
            }
        }
    }

    /**
     * Queues the role's toString() text, tagged with the action ("create", "enter" or "up_level"),
     * for the role-action URL.
     */
    private void reportRoleAction(Context context, String action, RoleInfo roleInfo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(TrackParams.roleParams(context, action, roleInfo.toString()));
        RSEvent rsEvent = new RSEvent.Builder().setTrackUrl(ApiUrl.API_ROLE_ACTION).addValues(params).build();
        EventCache.getInstance().addEvent(rsEvent, true);
    }

    /**
     * The same five keys are used for the create, enter and level-up channel events. Values are
     * stored as RoleInfo returns them.
     */
    private Map<String, Object> buildRoleParams(RoleInfo roleInfo) {
        Map<String, Object> param = new HashMap<>();
        param.put("role_ID", roleInfo.getRoleId());
        param.put("role_Name", roleInfo.getRoleName());
        param.put("role_Level", roleInfo.getRoleLevel());
        param.put("server_ID", roleInfo.getServerId());
        param.put("server_Name", roleInfo.getServerName());
        return param;
    }

    /**
     * @param utcTime unit: milliseconds
     */
    public void setServerTimeMillis(long utcTime) {
        // Non-positive times are ignored and keep the previous offset. The offset is server minus
        // device time, so a server value 5000 ms ahead stores 5000.
        if (utcTime > 0) {
            this.serverTimeOffset = utcTime - System.currentTimeMillis();
            LogUtils.d(String.format(Locale.getDefault(), "Update time from server: %d, dt: %d", utcTime, serverTimeOffset));
        }
    }

    /**
     * get timestamp
     *
     * @return timestamp by seconds
     */
    public long getTimeStamp() {
        // With offset 5000 and device time 1,000,000 ms, the result is (1,000,000 + 5000) / 1000 =
        // 1005 s. An offset of ±1000 ms or less, including the initial 0, defers to SDKUtils.
        if (Math.abs(serverTimeOffset) > TIME_DIFF_THRESHOLD) {
            return (System.currentTimeMillis() + serverTimeOffset) / 1000;
        }
        return SDKUtils.getTimeStamp();
    }

    /**
     * report purchase
     *
     * @param value purchase amount
     */
    public void trackingPurchase(String value, String currency) {
        // Both strings must be non-empty. They reach each channel unchanged under rs_revenue and
        // rs_currency.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(currency)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("rs_revenue", value);
        params.put("rs_currency", currency);
        channelEventTracking("rs_purchase", params);
    }
}
