/*
 * Asks for the game queue-up config under different server states and checks the answer code and
 * how many /api/game_queue_up requests were made. QueueEndpoints.open is a static flag. Flipping
 * it before or after startGame shows whether the config call uses the state seen at start or asks
 * the server again. The flag is set back to open after every test.
 */
package com.solrotra.sdk.oversea.na.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.solrotra.sdk.oversea.testing.GameHarness;
import com.solrotra.standin.server.QueueEndpoints;
import com.solrotra.standin.server.SdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameQueueUpTest extends GameHarness {

    private final List<RastarResult> answers = new ArrayList<>();

    @After
    public void queueOn() {
        // Static, so it is reopened for the tests that follow.
        QueueEndpoints.open = true;
    }

    @Test
    public void queueUpConfigIsAnswered() {
        startGame();

        RastarSDKProxy.getInstance().getGameQueueUpConfig(answers::add);
        waitUntil(() -> !answers.isEmpty());

        assertEquals(9005, answers.get(0).code);
        // The gateway in the answer must be the test server's own URL, passed through as the
        // server gave it.
        assertEquals(server.url("/api/game_queue_up/gateway"),
                JsonParser.parseString(answers.get(0).data).getAsJsonObject().get("game_gateway_api").getAsString());
    }

    @Test
    public void queueOffAtInitAsksNothing() {
        QueueEndpoints.open = false;
        startGame();
        // Counted after startGame, so only requests made by the config call count; with the queue
        // off at start it must add none.
        int asked = server.calls("/api/game_queue_up").size();

        RastarSDKProxy.getInstance().getGameQueueUpConfig(answers::add);
        waitUntil(() -> !answers.isEmpty());

        assertEquals(9004, answers.get(0).code);
        assertEquals(asked, server.calls("/api/game_queue_up").size());
    }

    @Test
    public void queueClosedSinceInitIsDisabled() {
        startGame();
        QueueEndpoints.open = false;
        int asked = server.calls("/api/game_queue_up").size();

        RastarSDKProxy.getInstance().getGameQueueUpConfig(answers::add);
        waitUntil(() -> !answers.isEmpty());

        assertEquals(9004, answers.get(0).code);
        // Open at start but closed now: the config call asks once more and answers 9004.
        assertEquals(asked + 1, server.calls("/api/game_queue_up").size());
    }

    @Test
    public void queueServiceErrorIsPassedOn() {
        startGame();
        // Replaces the queue endpoint's reply with a 503 error; its code and text must reach the
        // game unchanged.
        server.on("/api/game_queue_up", call -> SdkServer.Reply.error(503, "queue service is down"));

        RastarSDKProxy.getInstance().getGameQueueUpConfig(answers::add);
        waitUntil(() -> !answers.isEmpty());

        assertEquals(503, answers.get(0).code);
        assertEquals("queue service is down", answers.get(0).msg);
    }
}
