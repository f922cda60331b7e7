/*
 * Checks the online-time reports the SDK posts to the TrackHarness server. A role entering the
 * game posts an online_data log, and gameOffline posts an online_hole_data log for the same
 * session. Logs are filtered by role_id, and each test uses its own role, so calls left on the
 * server by other tests do not count. The @Before hook ends any open session so each test starts
 * offline.
 */
package com.solrotra.sdk.oversea.na.module.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.track.TrackHarness;
import com.solrotra.standin.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest extends TrackHarness {

    @Before
    public void endLeftSession() {
        // a session another test left running ends here
        RastarSDKProxy.getInstance().gameOffline();
    }

    private static RoleInfo role(String id) {
        RoleInfo role = new RoleInfo();
        role.setRoleId(id);
        role.setRoleName("Knight");
        role.setRoleLevel("12");
        role.setServerId("s3");
        role.setServerName("Emerald");
        return role;
    }

    /**
     * Collects the calls to /api/log/ plus the key whose role_id equals the given id, in the order
     * the server recorded them.
     */
    private List<SdkServer.Call> logs(String key, String roleId) {
        List<SdkServer.Call> found = new ArrayList<>();
        for (SdkServer.Call call : server.calls("/api/log/" + key)) {
            if (roleId.equals(call.param("role_id"))) {
                found.add(call);
            }
        }
        return found;
    }

    @Test
    public void roleInTheGameIsOnlineUntilTheGameGoesOffline() {
        RastarSDKProxy.getInstance().roleEnterGame(role("online-1"));
        waitUntil(() -> logs("online_data", "online-1").size() == 1);

        RastarSDKProxy.getInstance().gameOffline();
        waitUntil(() -> logs("online_hole_data", "online-1").size() == 1);

        SdkServer.Call online = logs("online_data", "online-1").get(0);
        // The ar field joins pipe-separated values, here ending in the online state and the role
        // level 12.
        assertEquals("1|1001|online|12", online.param("ar"));
        SdkServer.Call time = logs("online_hole_data", "online-1").get(0);
        assertEquals("1|1001|offline|12", time.param("ar"));
        // The offline report's start_time equals the tm of the online report, which ties both to
        // one session.
        assertEquals(online.param("tm"), time.param("start_time"));
        assertTrue(Long.parseLong(time.param("online_time")) >= 0);
    }

    @Test
    public void goingOnlineAgainDuringASessionStartsNoNewOne() {
        RastarSDKProxy.getInstance().roleEnterGame(role("online-2"));
        // gameOnline while the session is still open starts no second session.
        RastarSDKProxy.getInstance().gameOnline();
        RastarSDKProxy.getInstance().gameOffline();
        waitUntil(() -> logs("online_hole_data", "online-2").size() == 1);

        // Only the one online log from roleEnterGame exists for this role.
        assertEquals(1, logs("online_data", "online-2").size());
    }
}
