/*
 * Checks role and event tracking. Role calls post to /api/log/role_log on the server, and the same
 * events reach the AppsFlyer, FirebaseAnalytics and AppEventsLogger trackers, which are seen here
 * as ShadowLog lines. Events the server refuses stay in the SDK's Room event cache and are sent
 * again. The test opens that cache as a second database to read or seed it. After each test the
 * role log route is accepted again, so a failing test does not leave later tests refused.
 */
package com.solrotra.sdk.oversea.na.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;

import com.google.gson.Gson;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.track.cache.room.CacheEntity;
import com.solrotra.sdk.oversea.na.track.cache.room.EventCacheDB;
import com.solrotra.sdk.oversea.na.track.entity.RSEvent;
import com.solrotra.standin.server.SdkServer;
import com.solrotra.standin.server.TrackEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoleTrackingTest extends TrackHarness {

    private static final String ROLE_LOG = "/api/log/role_log";

    @After
    public void bringLogsBack() {
        TrackEndpoints.refuse(ROLE_LOG, false);
    }

    private static RoleInfo role(String id, String level) {
        RoleInfo role = new RoleInfo();
        role.setRoleId(id);
        role.setRoleName("Archer");
        role.setRoleLevel(level);
        role.setServerId("s1");
        role.setServerName("Ruby");
        return role;
    }

    private List<SdkServer.Call> roleLogs(String roleId) {
        List<SdkServer.Call> found = new ArrayList<>();
        for (SdkServer.Call call : server.calls(ROLE_LOG)) {
            // The id is matched with its quotes, so role-1 does not also match a role-10.
            if (call.param("role_info").contains("\"" + roleId + "\"")) {
                found.add(call);
            }
        }
        return found;
    }

    /** Whether the vendor library was told: a log line of its starting with text and holding the parts. */
    private static boolean logged(String tag, String text, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A line counts only if it starts with the text and contains every part; the &= keeps
            // all false once any part is missing.
            boolean all = item.msg.startsWith(text);
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The SDK's event cache database, as a second connection. */
    private static EventCacheDB cache() {
        // The file name must match the SDK's own cache database. allowMainThreadQueries is needed
        // because these reads run on the test thread, which Room otherwise refuses when it is the
        // main thread.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), EventCacheDB.class, "rastar_sdk_event_cache.db")
                .allowMainThreadQueries().build();
    }

    private static boolean cached(String text) {
        EventCacheDB db = cache();
        try {
            for (CacheEntity entity : db.eventDao().getAllEvents()) {
                if (entity.eventData.contains(text)) {
                    return true;
                }
            }
            return false;
        } finally {
            // Closing in finally means no check leaves a second connection open.
            db.close();
        }
    }

    @Test
    public void roleCallsAndEventsReachTheServerLogsAndTheChannelTrackers() throws Exception {
        // role logs go to the server only for a logged-in player
        logIn();
        RoleInfo role = role("role-1", "9");
        RastarSDKProxy.getInstance().roleCreate(role);
        RastarSDKProxy.getInstance().roleEnterGame(role);
        RastarSDKProxy.getInstance().roleUpgrade(role("role-1", "10"));
        // The cast makes singletonMap a Map of String to Object, the type eventTracking takes.
        RastarSDKProxy.getInstance().eventTracking("tutorial_done", Collections.singletonMap("step", (Object) 3));
        // Only the three role calls post role logs; the tracking event does not.
        waitUntil(() -> roleLogs("role-1").size() == 3);

        List<String> actions = new ArrayList<>();
        for (SdkServer.Call call : roleLogs("role-1")) {
            actions.add(call.param("action"));
        }
        // Sorting keeps the check independent of the order in which the three posts arrive.
        Collections.sort(actions);
        assertEquals("[create, enter, up_level]", actions.toString());
        assertEquals("Archer", new JSONObject(roleLogs("role-1").get(0).param("role_info")).getString("roleName"));
        assertFalse(server.calls("/api/log/enter_game_log").isEmpty());
        assertTrue(logged("AppsFlyer", "init exampleAppsFlyerDevKey"));
        for (String tag : new String[]{"AppsFlyer", "FirebaseAnalytics"}) {
            // level_10 comes from the upgrade to level 10, alongside the generic Level_Up event.
            for (String event : new String[]{"Create_Role", "Enter_Game", "Level_Up", "level_10", "tutorial_done"}) {
                assertTrue(tag + " " + event, logged(tag, "logEvent " + event));
            }
        }
    }

    @Test
    public void purchaseGoesToTheChannelsUnderTheirOwnNames() {
        // Purchase tracking needs no login; only the channel trackers are checked.
        RastarSdkTrack.getInstance().trackingPurchase("4.99", "USD");

        assertTrue(logged("AppsFlyer", "logEvent af_purchase", "af_revenue=4.99", "af_currency=USD"));
        assertTrue(logged("AppEventsLogger", "logPurchase 4.99 USD"));
    }

    @Test
    public void eventTheServerRefusedStaysInTheCacheAndIsSentAgain() {
        logIn();
        TrackEndpoints.refuse(ROLE_LOG, true);
        RastarSDKProxy.getInstance().roleCreate(role("role-2", "1"));
        // four tries when made, one more from the resend queue
        waitUntil(() -> roleLogs("role-2").size() == 5 && cached("role-2"));

        TrackEndpoints.refuse(ROLE_LOG, false);
        // Advancing the clock 60 seconds lets the resend queue try the cached event once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The sixth post is accepted, so the event leaves the cache.
        waitUntil(() -> roleLogs("role-2").size() == 6 && !cached("role-2"));
    }

    @Test
    public void unsentEventsStoredByAnEarlierRunAreAllSent() {
        EventCacheDB db = cache();
        for (String id : new String[]{"stored-1", "stored-2"}) {
            // Each event is built as the SDK builds its own and stored as Gson JSON under its
            // event id, as left by an earlier run.
            RSEvent event = new RSEvent.Builder().setTrackUrl(server.url(ROLE_LOG)).addValue("action", "create")
                    .addValue("role_info", "{\"roleId\":\"" + id + "\"}").build();
            event.setEventId(id);
            db.eventDao().insertEvent(new CacheEntity(id, new Gson().toJson(event)));
        }
        db.close();
        // A new process followed by a start-up reads the cache and sends both stored events, each
        // exactly once.
        newProcess();
        startGame();

        waitUntil(() -> roleLogs("stored-1").size() == 1 && roleLogs("stored-2").size() == 1);
    }
}
