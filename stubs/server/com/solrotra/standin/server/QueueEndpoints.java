/*
 * Part of the backend stand-in (see SdkServer): the game's queue-up config. The init answer carries
 * it (game_queue_up_config) and the queue-up endpoint answers it to a signed request with a token;
 * its notify and gateway addresses are this server's. Queueing is on unless a test turns it off.
 */
package com.solrotra.standin.server;

import com.google.gson.JsonObject;

public final class QueueEndpoints {

    /** Whether the game's queue is on (open_state 1); a test that turns it off turns it on again. */
    public static volatile boolean open = true;

    private QueueEndpoints() {
    }

    static void register(final SdkServer server) {
        server.on("/api/game_queue_up", call -> {
            SdkServer.Reply bad = server.checkSign(call);
            if (bad != null) {
                return bad;
            }
            String token = call.param("token");
            return token == null || token.isEmpty() ? SdkServer.Reply.error(401, "token is empty")
                    : SdkServer.Reply.ok(config(server));
        });
    }

    static JsonObject config(SdkServer server) {
        JsonObject config = new JsonObject();
        config.addProperty("open_state", open ? 1 : 0);
        config.addProperty("game_notify_api", server.url("/api/game_queue_up/notify"));
        config.addProperty("game_gateway_api", server.url("/api/game_queue_up/gateway"));
        return config;
    }
}
