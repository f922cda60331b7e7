/*
 * Checks the SDK's web screens: the service centre and gift pages opened in FullWebViewActivity,
 * and the account deletion page in DeleteAccountActivity with its JavaScript bridge. Each test
 * triggers the page through RastarSDKProxy and builds the activity from the intent the game
 * launched. It then advances the main looper's clock and reads the URL the WebView last loaded.
 * The deletion tests act as the web page: they call the bridge object registered under "RaStarWeb"
 * through reflection, and send the freeze request with OkHttp. Timing matters, because the first
 * load is delayed and a failed load is retried after a delay.
 */
package com.solrotra.sdk.oversea.en.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.framework.activity.FullWebViewActivity;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.delete.DeleteAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AccountHarness {

    /** The page the game's web screen loads once its first load is due. */
    private String openedPage() {
        // Service and gift pages are started for a result, so the intent comes from
        // getNextStartedActivityForResult, not getNextStartedActivity.
        Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(FullWebViewActivity.class, started).setup().get();
        // The first load is not issued during setup. Idling 200 ms of main-looper time lets it run
        // before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf((WebView) screen.findViewById(R.id.rastar_sdk_service_center_webview)).getLastLoadedUrl();
    }

    private String fetch(String url) throws Exception {
        // Blocking HTTP GET whose body is read as text. Try-with-resources closes the response
        // even if reading fails.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void serviceCentreOpensTheServedPage() throws Exception {
        RastarSDKProxy.getInstance().openServiceCenter(game);
        idle();
        String url = openedPage();
        // The URL must carry the logged-in account's uid as a query parameter, and fetching it
        // must return the page served for that path.
        assertTrue(url, url.startsWith(server.url("/web/kf?")) && url.contains("uid=" + account().uid));
        assertTrue(fetch(url).contains("<h1>kf</h1>"));
    }

    @Test
    public void timedOutPageLoadsAgainHalfASecondLater() {
        RastarSDKProxy.getInstance().openServiceCenter(game);
        idle();
        Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(FullWebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WebView webView = screen.findViewById(R.id.rastar_sdk_service_center_webview);
        String url = shadowOf(webView).getLastLoadedUrl();

        // Loading about:blank first makes a later reload visible as a change of the last loaded
        // URL.
        webView.loadUrl("about:blank");
        // Reports a timeout for the real URL through the screen's own WebViewClient, as the
        // WebView would.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "timeout", url);
        // 400 ms after the error the URL is still about:blank, and by 600 ms it is the original
        // URL again. So the retry fires between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void giftCentreOpensInTheLightTheme() {
        RastarSDKProxy.getInstance().openGiftDisplay(game);
        idle();
        String url = openedPage();
        assertTrue(url, url.startsWith(server.url("/web/gift?")) && url.endsWith("&theme=light"));
    }

    @Test
    public void deleteAccountPageFreezesTheAccountAndLogsOut() throws Exception {
        RastarSDKProxy.getInstance().openFreezeAccountPage(game);
        Activity page = Robolectric.buildActivity(DeleteAccountActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.rastar_sdk_delete_account_webview);
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // Only the part before '?' is compared, because the query holds per-call values such as
        // uinfo and nonce.
        assertEquals(server.url("/web/logout_account_page"), url.toString().substring(0, url.toString().indexOf('?')));

        // What the page does: the terms in a full-screen dialog, then a signed freeze request.
        Object bridge = shadowOf(webView).getJavascriptInterface("RaStarWeb");
        call(bridge, "openTemplate", server.url("/web/user_protocol"));
        idle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals(server.url("/web/user_protocol"),
                shadowOf((WebView) terms.findViewById(R.id.rs_wv_full_web)).getLastLoadedUrl());
        terms.findViewById(R.id.rs_btn_full_web_close).performClick();

        // The form mirrors the page's post: uinfo and nonce from the loaded URL, plus fixed
        // version and freeze_type. The sign comes from the bridge's getSDKParamsSign over a JSON
        // string with the same four fields and values.
        FormBody.Builder form = new FormBody.Builder().add("uinfo", url.getQueryParameter("uinfo"))
                .add("nonce", url.getQueryParameter("nonce")).add("version", "1.0").add("freeze_type", "1");
        String fields = "{\"uinfo\":\"" + url.getQueryParameter("uinfo") + "\",\"nonce\":\"" + url.getQueryParameter("nonce")
                + "\",\"version\":\"1.0\",\"freeze_type\":\"1\"}";
        form.add("sign", (String) call(bridge, "getSDKParamsSign", fields));
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url("/api/freeze/freeze_account")).post(form.build()).build()).execute()) {
            assertTrue(answer.body().string().contains("\"code\":200"));
        }
        // The freeze must be visible on the server account.
        assertTrue(account().frozen);

        // After finishDeleteAccount, three things must hold: the page finishes with RESULT_OK, the
        // SDK user is logged out, and the game gets a result with code 2010.
        call(bridge, "finishDeleteAccount");
        idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertFalse(RastarSdkUser.getInstance().hadLogin());
        awaitResult(game, 2010);
    }

    @Test
    public void pageReadsTheDeviceIdOnlyWhenAllowedAndKeepsIt() throws Exception {
        RastarSDKProxy.getInstance().openFreezeAccountPage(game);
        Activity page = Robolectric.buildActivity(DeleteAccountActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.rastar_sdk_delete_account_webview)).getJavascriptInterface("RaStarWeb");
        // The device id is set before any call, so the three checks below differ only in
        // permission.
        shadowOf(page.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");

        // Without READ_PHONE_STATE the bridge returns an empty string, and once the permission is
        // granted it returns the id. After the permission is denied again it still returns the id,
        // so the first successful read is kept.
        assertEquals("", call(bridge, "getDeviceIMEI"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", call(bridge, "getDeviceIMEI"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", call(bridge, "getDeviceIMEI"));
    }

    /**
     * Looks up a public method whose parameters are exactly args.length Strings and invokes it;
     * with no args the no-argument method is selected. setAccessible allows the call even when the
     * bridge's class itself is not public.
     */
    private static Object call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(bridge, (Object[]) args);
    }
}
