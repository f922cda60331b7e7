/*
 * Sends share, Naver and custom-view calls through the proxy and checks how each one ends in this
 * build. A share answers 3002, Naver calls never answer, and the custom view answers 400. Every
 * answer goes into one list, so list positions follow the order of the calls.
 */
package com.solrotra.sdk.oversea.na.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.na.share.ShareType;
import com.solrotra.sdk.oversea.na.share.model.RSShareLinkContent;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Share, Naver and custom views go to channel modules this SDK build doesn't hold.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDispatchTest extends GameHarness {

    private final RastarSDKProxy sdk = RastarSDKProxy.getInstance();
    private final List<RastarResult> answers = new ArrayList<>();

    @Test
    public void shareAnswersPlatformNotSupported() {
        GameActivity game = startGame();
        RSShareLinkContent link = new RSShareLinkContent.Builder().setLinkUri(Uri.parse("https://game.example/invite")).build();

        sdk.share(game, link, "LINE", answers::add);
        // The LINE share is awaited first so answers.get(0) belongs to it; the Facebook share is
        // not awaited, so its answer must already be in the list when it is read.
        waitUntil(() -> answers.size() == 1);
        sdk.shareToFacebook(game, Uri.parse("https://game.example/invite"), ShareType.SHARE_URL, answers::add);

        assertEquals(3002, answers.get(0).code);
        assertEquals("Share platform LINE not supported", answers.get(0).msg);
        assertEquals(3002, answers.get(1).code);
    }

    @Test
    public void naverCallsDoNothing() {
        GameActivity game = startGame();

        sdk.setNaverCallback(answers::add);
        sdk.startNaverWidget(game);
        sdk.startNaverWrite(game);
        sdk.startNaverVideoWrite(game, "/sdcard/clip.mp4");
        sdk.startNaverImageWrite(game, "/sdcard/shot.png");
        sdk.startNaverHome(game);
        sdk.stopNaverWidget(game);
        sdk.stopNaver(game);
        // Runs any posted work, so a late Naver callback would still show up before the empty
        // check.
        idle();

        assertTrue(answers.isEmpty());
    }

    @Test
    public void customViewAnswersNotSupported() {
        startGame();

        // Read without waiting, so the answer must arrive within the call itself.
        sdk.openCustomView("community", null, answers::add);

        assertEquals(400, answers.get(0).code);
        assertEquals("API not supported in current channel", answers.get(0).msg);
    }
}
