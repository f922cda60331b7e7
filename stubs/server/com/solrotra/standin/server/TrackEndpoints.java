/*
 * Part of the backend stand-in (see SdkServer): the collect logs the SDK's EventCache sends (run,
 * error and device logs, role log, enter game, two-day login, online data and online time), at the
 * addresses the init answer hands out and at the SDK's default addresses (the slave run and device
 * logs keep theirs, and events made before the init answer use them), and the Firebase push-token
 * report (its uinfo carries the token). Each checks the sign; what they got stays readable through SdkServer.calls(path). A test
 * may take a log down (refuse) to see the SDK keep and resend its events.
 */
package com.solrotra.standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackEndpoints {

    /** Default paths of the collect logs in the SDK's ApiUrl. */
    static final String[] DEFAULT_PATHS = {"/v1/device/devicecl", "/v1/sdkrunlog/runlogcl", "/v1/sdkrunLog/errorlogcl",
            "/v1/game/roleactioncl", "/v1/userentergame/enter", "/v1/twodaylogindata/cl"};

    public static final String PUSH_TOKEN_PATH = "/api/user/firebase_push";

    private static final Set<String> REFUSED = ConcurrentHashMap.newKeySet();

    private TrackEndpoints() {
    }

    /** Takes the log at path down (it answers code 500) or brings it back. */
    public static void refuse(String path, boolean down) {
        if (down) {
            REFUSED.add(path);
        } else {
            REFUSED.remove(path);
        }
    }

    static void register(final SdkServer server) {
        for (String key : InitEndpoints.LOG_KEYS) {
            log(server, "/api/log/" + key);
        }
        for (String path : DEFAULT_PATHS) {
            log(server, path);
        }
        server.on(PUSH_TOKEN_PATH, call -> {
            SdkServer.Reply bad = server.checkSign(call);
            if (bad != null) {
                return bad;
            }
            if (call.param("token") == null || call.param("token").isEmpty()) {
                return SdkServer.Reply.error(401, "token invalid");
            }
            // uinfo: the user detail and the push token as JSON, in the encoding decodeSpecial reads
            String uinfo = new String(Base64.getDecoder().decode(call.param("uinfo")), StandardCharsets.UTF_8);
            JsonObject user = JsonParser.parseString(uinfo).getAsJsonObject();
            return user.has("token") ? SdkServer.Reply.ok("") : SdkServer.Reply.error(400, "no push token");
        });
    }

    private static void log(final SdkServer server, final String path) {
        server.on(path, call -> {
            SdkServer.Reply bad = server.checkSign(call);
            if (bad != null) {
                return bad;
            }
            return REFUSED.contains(path) ? SdkServer.Reply.error(500, "collect unavailable") : SdkServer.Reply.ok("");
        });
    }
}
