/*
 * Part of the backend stand-in (see SdkServer): the trace collector that RastarGMTrack's sender
 * calls (GET <trackUrl>?ts&event&content&app_id&cch_id&nonce&version&sign). It checks the sign,
 * decodes the content (Base64 of the type bytes "01" and the protobuf of the trace), parses it with
 * the classes protoc makes from src/main/proto, and keeps each trace so a test can read it back.
 */
package com.solrotra.standin.server;

import com.google.protobuf.Message;
import com.solrotra.sdk.gm.track.protobuf.DeviceTrace;
import com.solrotra.sdk.gm.track.protobuf.ErrorTrace;
import com.solrotra.sdk.gm.track.protobuf.RoleTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TraceCollectorEndpoints {

    /** The collector's path: a game's InitConfig.setTrackUrl gets server.url(PATH). */
    public static final String PATH = "/gm/track/collect";

    /** One trace as the collector took it. */
    public static final class Trace {
        public final String event;
        public final String appId;
        public final String cchId;
        public final Message message;

        Trace(String event, String appId, String cchId, Message message) {
            this.event = event;
            this.appId = appId;
            this.cchId = cchId;
            this.message = message;
        }
    }

    private static final Map<SdkServer, List<Trace>> TRACES = Collections.synchronizedMap(new WeakHashMap<>());

    private TraceCollectorEndpoints() {
    }

    static void register(final SdkServer server) {
        final List<Trace> kept = new CopyOnWriteArrayList<>();
        TRACES.put(server, kept);
        server.on(PATH, call -> {
            SdkServer.Reply bad = server.checkSign(call);
            if (bad != null) {
                return bad;
            }
            byte[] content = Base64.getDecoder().decode(String.valueOf(call.param("content")));
            if (content.length < 2 || content[0] != '0' || content[1] != '1') {
                return SdkServer.Reply.error(400, "unknown content type");
            }
            byte[] trace = Arrays.copyOfRange(content, 2, content.length);
            Message message;
            switch (String.valueOf(call.param("event"))) {
                case "DeviceTrace":
                    message = DeviceTrace.DeviceError.parseFrom(trace);
                    break;
                case "RoleTrace":
                    message = RoleTrace.RoleEror.parseFrom(trace);
                    break;
                case "ErrorTrace":
                    message = ErrorTrace.EventError.parseFrom(trace);
                    break;
                default:
                    return SdkServer.Reply.error(400, "unknown event " + call.param("event"));
            }
            kept.add(new Trace(call.param("event"), call.param("app_id"), call.param("cch_id"), message));
            return SdkServer.Reply.ok("");
        });
    }

    /** The traces this server's collector has taken, oldest first. */
    public static List<Trace> traces(SdkServer server) {
        return new ArrayList<>(TRACES.get(server));
    }
}
