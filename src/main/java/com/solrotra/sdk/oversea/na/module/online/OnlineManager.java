/*
 * Tracks one online session at a time for the current role and logs its start and its length.
 * startSession keeps the role and a start time from the track module's clock; stopSession measures
 * the length on the same clock and clears the session, so a new start works only after a stop.
 * Both are synchronized on the singleton, so starts and stops from different threads see one
 * session state. init must run first, or starting does nothing.
 */
package com.solrotra.sdk.oversea.na.module.online;

import android.content.Context;
import android.text.TextUtils;

import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.track.entity.RSEvent;
import com.solrotra.sdk.oversea.na.track.eventcache.EventCache;
import com.solrotra.sdk.oversea.na.track.params.TrackParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Online time of the current role. A session runs from startSession (role entering the game, or
 * the game going online) to stopSession (logout, or the game going offline); its start goes to
 * the online-data log and its length to the online-time log, both through EventCache. The game's
 * names startOnline/stopOnline are the same pair.
 */
public class OnlineManager {

    private static volatile OnlineManager instance;

    /**
     * Application context, so the singleton never holds on to an activity.
     */
    private Context appContext;
    // role of the running session, null when none runs
    private RoleInfo sessionRole;
    // server-corrected seconds
    private long sessionStart;

    private OnlineManager() {
    }

    public static OnlineManager getInstance() {
        // Every call takes the class lock, so only one instance is ever made.
        synchronized (OnlineManager.class) {
            if (instance == null) {
                instance = new OnlineManager();
            }
            return instance;
        }
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void startOnline() {
        startSession();
    }

    public void stopOnline(boolean report) {
        stopSession(report);
    }

    /**
     * Needs a role that entered the game; while a session runs this does nothing.
     */
    public synchronized void startSession() {
        RoleInfo role = RastarSdkTrack.getInstance().getCurrentRoleInfo();
        // A second start while a session runs is ignored, so repeated online events neither
        // restart the timer nor send duplicate start logs.
        if (appContext == null || role == null || sessionRole != null) {
            return;
        }
        // The role is kept by reference, so later changes to that same object show up in the stop
        // log.
        sessionRole = role;
        // Seconds, e.g. a start at 1000 and a stop at 1300 give online_time 300.
        sessionStart = RastarSdkTrack.getInstance().getTimeStamp();
        send(ApiUrl.API_ONLINE_DATA, "online", role, null);
    }

    /**
     * @param report whether the ended session's length is sent
     */
    public synchronized void stopSession(boolean report) {
        if (sessionRole == null) {
            return;
        }
        // With report false the session still ends, only without a log.
        if (report) {
            Map<String, Object> time = new HashMap<>();
            // Both times are sent as strings, not numbers.
            time.put("start_time", String.valueOf(sessionStart));
            time.put("online_time", String.valueOf(RastarSdkTrack.getInstance().getTimeStamp() - sessionStart));
            send(ApiUrl.API_ONLINE_HOLE_DATA, "offline", sessionRole, time);
        }
        // Cleared only after sending, so the stop log carries the session's own role even if the
        // current role has changed.
        sessionRole = null;
    }

    /**
     * No address from init means the server takes no online logs: nothing is sent.
     */
    private void send(String url, String event, RoleInfo role, Map<String, Object> extra) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A new map is made from the role params, so the additions below don't change the map
        // TrackParams returns.
        Map<String, Object> params = new HashMap<String, Object>(TrackParams.roleInfoParams(appContext, role));
        // Later puts overwrite equal keys: the event params override the role params, then ver,
        // then the session times.
        params.putAll(TrackParams.arParams(event, role));
        params.put("ver", SDKConstants.SDK_ONLINE_VERSION);
        if (extra != null) {
            params.putAll(extra);
        }
        // Handed to EventCache as an event for this URL; EventCache does the sending.
        EventCache.getInstance().addEvent(new RSEvent.Builder().setTrackUrl(url).addValues(params).build(), true);
    }
}
