package com.solrotra.sdk.oversea.na.api;

import static org.junit.Assert.assertEquals;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest extends GameHarness {

    @Test
    public void initAnswersSuccess() {
        GameActivity game = startGame();
        assertEquals("init success.", awaitResult(game, 1001).msg);
    }
}
