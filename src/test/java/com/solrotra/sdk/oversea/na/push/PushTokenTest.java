/*
 * Follows a push token from the messaging service to the server. onNewToken on
 * RSAFInstanceIdService makes the SDK answer 9002 with the token. After logIn, a role entering the
 * game makes the SDK post a token report. Counting the reports before the role enters lets the
 * wait see a new one, and the last report is the one checked.
 */
package com.solrotra.sdk.oversea.na.push;

import static org.junit.Assert.assertEquals;

import com.solrotra.sdk.oversea.appsflyer.track.RSAFInstanceIdService;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.track.TrackHarness;
import com.solrotra.standin.server.SdkServer;
import com.solrotra.standin.server.TrackEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends TrackHarness {

    @Test
    public void firebaseTokenReachesTheServerWhenARoleEntersTheGame() throws Exception {
        // Firebase hands a new token to the app's messaging service
        Robolectric.buildService(RSAFInstanceIdService.class).create().get().onNewToken("fcm-token-7");
        // The SDK hands the new token to the game as the data of a 9002 result.
        assertEquals("fcm-token-7", awaitResult(game, 9002).data);
        logIn();
        // Reports sent earlier, by login or by other tests, are counted so only a newer one ends
        // the wait.
        int before = server.calls(TrackEndpoints.PUSH_TOKEN_PATH).size();

        RoleInfo role = new RoleInfo();
        role.setRoleId("push-1");
        role.setRoleName("Mage");
        role.setRoleLevel("3");
        role.setServerId("s2");
        role.setServerName("Opal");
        RastarSDKProxy.getInstance().roleEnterGame(role);
        waitUntil(() -> server.calls(TrackEndpoints.PUSH_TOKEN_PATH).size() > before);

        List<SdkServer.Call> reports = server.calls(TrackEndpoints.PUSH_TOKEN_PATH);
        SdkServer.Call report = reports.get(reports.size() - 1);
        assertEquals("push-1", report.param("role_id"));
        assertEquals("s2", report.param("server_id"));
        // The uinfo parameter is decoded with SDKUtils.decodeSpecial into JSON whose token field
        // holds the Firebase token.
        assertEquals("fcm-token-7", new JSONObject(SDKUtils.decodeSpecial(report.param("uinfo"))).getString("token"));
    }
}
