/*
 * Starts the game, asks for the Google Play review flow with a listener that collects answers, and
 * requires the first answer to be code 9003 with the finished message.
 */
package com.solrotra.sdk.oversea.google.core;

import static org.junit.Assert.assertEquals;

import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleReviewTest extends GameHarness {

    @Test
    public void reviewFlowAnswersFinished() {
        startGame();
        List<RastarResult> answers = new ArrayList<>();

        // The answer may come later, so the test polls the list instead of reading it straight
        // away.
        RastarSDKProxy.getInstance().showGoogleReviewFlow(answers::add);
        waitUntil(() -> !answers.isEmpty());

        assertEquals(9003, answers.get(0).code);
        assertEquals("Show google play review flow finished", answers.get(0).msg);
    }
}
