/*
 * Drives the SDK's start-up through the example game activity under Robolectric. It checks init
 * against the harness's SdkServer, the permission dialogs, activity results and destroy, the exit
 * dialog, translation calls, the id getters, config key decryption and the channel factory.
 * Results arrive either in the game's own results list or in the shared answers list that the
 * collect callback fills. The private helpers press a button in the latest dialog or answer the
 * last permission request, and each then idles the main looper so the SDK's reaction has run
 * before the next step.
 */
package com.solrotra.sdk.oversea.na.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.ConfigCipher;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.permission.PermissionManager;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.testing.GameHarness;
import com.solrotra.standin.server.SdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import network.HttpManager;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest extends GameHarness {

    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * A copy-on-write list lets the callback append from any thread while waitUntil reads it on
     * the test thread.
     */
    private final List<RastarResult> answers = new CopyOnWriteArrayList<>();
    /**
     * Every result passed to this callback is appended in arrival order, and the translation
     * test's indexes rely on that order.
     */
    private final RastarCallback collect = answers::add;

    @After
    public void forgetPermissions() {
        // Permission registrations live in a singleton that outlives a test. Without clearing it,
        // the CAMERA permission added for init in one test would be requested again at every later
        // start-up.
        PermissionManager.getInstance().clearPermissions();
    }

    @Test
    public void initAnswersSuccessAndPointsTheSdkAtTheStandIn() {
        startGame();
        // The server keeps every call for a path, so the most recent init call is the one this
        // start made.
        SdkServer.Call init = server.calls("/v1/init/index").get(server.calls("/v1/init/index").size() - 1);
        assertTrue(server.signIsValid(init.params));
        assertEquals("1001", init.param("app_id"));
        // After init the SDK's login URL equals the test server's /api/user/login, so its later
        // requests reach the same server.
        assertEquals(server.url("/api/user/login"), ApiUrl.API_USER_LOGIN);
        assertTrue(RastarSdkCore.getInstance().isInitSuccess());
    }

    @Test
    public void initWithAnAppKeyTheServerDoesNotKnowAnswers1002() throws Exception {
        // A second server built with a different app key refuses this app's init. The harness
        // client is redirected to it and restored in finally so later tests reach the harness
        // server again.
        SdkServer other = new SdkServer("not-the-example-key").start();
        OkHttpClient client = HttpManager.getClient();
        HttpManager.setClient(other.redirect(client));
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            awaitResult(game, 1002);
            assertNull("no success after a refused init", findCode(game.results, 1001));
            // The SDK tries init four times before answering 1002, so exactly four init calls
            // reach the other server.
            assertEquals(4, other.calls("/v1/init/index").size());
        } finally {
            HttpManager.setClient(client);
            other.stop();
        }
    }

    @Test
    public void refusedNecessaryPermissionEndsInitWith1003() {
        // Adding CAMERA to the init permissions makes start-up wait on it; refused below, init
        // ends with 1003 and never 1001.
        RastarSDKProxy.getInstance().addGameInitPermissions(new RSPermissionWrapper(CAMERA, "Camera", "Scan codes", true));
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        // The order matters: confirm the statement dialog, deny the system request, then refuse on
        // the settings dialog that follows the denial.
        click(R.id.rs_btn_permission_statement_confirm);
        deny(game);
        click(R.id.rs_btn_permission_setting_refuse);
        // The refusal is reported with the SDK's exit code, the same 1003 that the exit dialog
        // produces.
        assertEquals(StatusCode.SDK_EXIT_SUCCESS, awaitResult(game, 1003).code);
        assertNull(findCode(game.results, 1001));
    }

    @Test
    public void permissionDeniedOnceIsAskedAgainAfterTheRationale() {
        GameActivity game = startGame();
        // With the rationale flag set, a single denial leads to the rationale dialog rather than
        // the settings dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        RastarSDKProxy.getInstance().checkSelfPermissions(game, collect, new RSPermissionWrapper(CAMERA, "Camera", "Scan codes", true));
        idle();
        click(R.id.rs_btn_permission_statement_confirm);
        deny(game);
        click(R.id.rs_btn_permission_rationale_back);
        // Going back from the rationale issues a fresh system request for CAMERA.
        assertEquals(CAMERA, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        // Granting in the shadow application makes later permission checks see CAMERA as held, and
        // the answer below reports the grant to the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        answerPermissions(game, PackageManager.PERMISSION_GRANTED);
        waitUntil(() -> findCode(answers, 1005) != null);
    }

    @Test
    public void settingsPageReturnAsksAgain() {
        GameActivity game = startGame();
        RastarSDKProxy.getInstance().checkSelfPermissions(game, collect, new RSPermissionWrapper(CAMERA, "Camera", "Scan codes", true));
        idle();
        click(R.id.rs_btn_permission_statement_confirm);
        deny(game);
        // Without the rationale flag, the denial leads to the settings dialog, and choosing
        // settings starts the app details page for a result.
        click(R.id.rs_btn_permission_setting_setting);
        Intent settings = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Returning from settings with result code 0 after the grant makes the SDK check again and
        // find the permission held.
        shadowOf(game).receiveResult(settings, 0, null);
        idle();
        waitUntil(() -> findCode(answers, 1005) != null);
    }

    @Test
    public void activityResultsAndDestroyReachTheSdk() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // Init must have succeeded before callbacks are registered with the SDK.
        awaitResult(game, 1001);
        final int[] seen = {0};
        // The callback for request code 4242 records the result code and returns true to claim the
        // result.
        RSCallbackManager.getInstance().registerCallbackImpl(4242, (resultCode, data) -> {
            seen[0] = resultCode;
            return true;
        });
        Intent page = new Intent("com.solrotra.example.PAGE");
        game.startActivityForResult(page, 4242);
        // The result goes through the activity's onActivityResult to the SDK, which hands it to
        // the 4242 callback, so seen becomes 7.
        shadowOf(game).receiveResult(page, 7, null);
        assertEquals(7, seen[0]);
        // No callback is registered for 4243, so the proxy reports the result as unhandled.
        assertFalse(RastarSDKProxy.getInstance().onActivityResult(4243, 7, null));
        controller.pause().stop().destroy();
        // Destroying the activity tears the SDK down, so init success no longer holds.
        assertFalse(RastarSdkCore.getInstance().isInitSuccess());
    }

    @Test
    public void exitDialogConfirmAnswers1003() {
        GameActivity game = startGame();
        RastarSDKProxy.getInstance().showExitDialog();
        idle();
        click(R.id.rs_btn_exit_confirm);
        // Confirming the exit dialog answers 1003 with the message exit.
        assertEquals("exit", awaitResult(game, 1003).msg);
    }

    @Test
    public void translationGoesThroughTheTranslationService() {
        startGame();
        RastarSDKProxy sdk = RastarSDKProxy.getInstance();
        // Each call waits for its own answer before the next one is made, which fixes the list
        // indexes.
        sdk.translateText("hello", "en", "ja", collect);
        waitUntil(() -> answers.size() == 1);
        sdk.detectText("안녕하세요", collect);
        waitUntil(() -> answers.size() == 2);
        sdk.supportLanguage(collect);
        // supportLanguage answers twice, so the count goes from 2 to 4.
        waitUntil(() -> answers.size() == 4);
        assertEquals("[ja] hello", answers.get(0).data);
        assertEquals("ko", answers.get(1).data);
        // The fourth answer, the second from supportLanguage, is JSON that includes a ja entry.
        assertTrue(answers.get(3).data.contains("\"language\":\"ja\""));
    }

    @Test
    public void idGettersGiveTheConfiguredIds() {
        startGame();
        RastarSDKProxy sdk = RastarSDKProxy.getInstance();
        assertEquals("1001", sdk.getAppID());
        // Both ids come from the example's configuration and are 1 there.
        assertEquals("1", sdk.getCCHID());
        assertEquals("1", sdk.getMDID());
        assertEquals(APP_KEY, sdk.getAppKey());
        assertEquals("4.5.4", sdk.getSDKVersion());
        // The device id is 32 characters long and is the same on every call.
        assertEquals(32, sdk.getSDKDeviceId().length());
        assertEquals(sdk.getSDKDeviceId(), sdk.getSDKDeviceId());
    }

    @Test
    public void brokenAppKeyInTheConfigDecryptsToNothing() {
        String key = "exampleIv0123456E6YQarWiLJjV0qQuv+JK9GNcXV9YAo2PobPG3uZLifje589T2uEaF2vR/4puDBmy";
        // With these arguments the stored key decrypts to APP_KEY. A different second argument, or
        // a value too short to hold the cipher input, gives an empty string rather than an
        // exception.
        assertEquals(APP_KEY, ConfigCipher.decrypt(null, "1", "1001", key));
        assertEquals("", ConfigCipher.decrypt(null, "2", "1001", key));
        assertEquals("", ConfigCipher.decrypt(null, "1", "1001", "short"));
    }

    @Test
    public void channelFactoryHandsOutOneComponentPerChannelAndModule() {
        startGame();
        // create builds the component, and getComponent then returns that same instance.
        Object core = ChannelFactory.create("GOOGLE", "CORE");
        assertNotNull(core);
        assertSame(core, ChannelFactory.getComponent("GOOGLE", "CORE"));
        // No SHARE component is configured for GOOGLE, and a null channel also gives null rather
        // than throwing.
        assertNull(ChannelFactory.create("GOOGLE", "SHARE"));
        assertNull(ChannelFactory.create(null, "CORE"));
    }

    private static void click(int id) {
        // Acts on the most recently shown dialog. If the id is not in it, findViewById returns
        // null and the click throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void deny(GameActivity game) {
        answerPermissions(game, PackageManager.PERMISSION_DENIED);
    }

    private static void answerPermissions(GameActivity game, int grant) {
        // Reusing the request code of the last requestPermissions call lets the SDK match the
        // answer to its own request; only CAMERA is answered.
        int code = shadowOf(game).getLastRequestedPermission().requestCode;
        game.onRequestPermissionsResult(code, new String[]{CAMERA}, new int[]{grant});
        idle();
    }
}
