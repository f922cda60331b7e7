/*
 * Runs the SDK's Google Play purchase flow against the BillingClient and GoogleApiAvailability
 * test classes and the PayEndpoints routes on SdkServer. Most tests log in through startAndLogin,
 * call userPay and wait for the game's result code: 5001 paid, 5002 failed, 5003 cancelled, 5007
 * queued and 5008 pending, as these tests expect. Before each test the SDK core is disposed and
 * gems_100 is offered. After each test the receipt check and billing test state are reset, since
 * both are set through static calls that outlive a test. owned() opens its own billing connection
 * to see which purchases are still unconsumed.
 */
package com.solrotra.sdk.oversea.na.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.testing.GameHarness;
import com.solrotra.standin.server.PayEndpoints;
import com.solrotra.standin.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameHarness {

    @Before
    public void products() {
        // Start clean, as the game's onDestroy leaves the SDK: no user, busy flag or fetch left.
        RastarSdkCore.getInstance().dispose();
        // Prices are in micros, so 990000 is 0.99 USD, matching the $0.99 label and the order's
        // money field.
        BillingClient.addTestProduct("gems_100", "100 Gems", "A pile of gems", "$0.99", "USD", 990000);
    }

    @After
    public void reset() {
        PayEndpoints.setReceiptCheckDown(false);
        BillingClient.resetTest();
    }

    private static PayInfo payInfo(String goods) {
        PayInfo info = new PayInfo();
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setRoleLevel("3");
        info.setServerId("s1");
        info.setServerName("Server 1");
        info.setMoney("0.99");
        info.setCurrency("USD");
        info.setOrderId("game-order-1");
        info.setGoodsName(goods);
        info.setOrderExt("ext");
        return info;
    }

    private GameActivity startAndLogin() {
        GameActivity game = startGame();
        RastarSDKProxy.getInstance().userLogin();
        // 2001 is the login result that must arrive before any pay call.
        awaitResult(game, 2001);
        return game;
    }

    private SdkServer.Call last(String path) {
        List<SdkServer.Call> calls = server.calls(path);
        // Throws when the path has no calls yet, so callers ask only after the call is awaited.
        return calls.get(calls.size() - 1);
    }

    /** What the store says the user owns (bought and not consumed). */
    private static List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        // The purchase listener is left empty because only the query result is wanted here.
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener((r, p) -> {
        }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // The query can run only once setup has finished, so it is issued from the setup
                // callback and fills owned.
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                        (r, list) -> owned.addAll(list));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Idling lets the connection and query callbacks run before the list is returned.
        idle();
        return owned;
    }

    @Test
    public void unpaidPurchaseEndsCancelled() {
        GameActivity game = startAndLogin();
        RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));
        // With no test purchase set, the billing flow ends as cancelled by the user.
        assertEquals("Google in-app billing purchase user canceled.", awaitResult(game, 5003).msg);
    }

    @Test
    public void paidPurchaseIsCheckedDeliveredAndConsumed() {
        GameActivity game = startAndLogin();
        // The second argument false makes the purchase complete rather than pending; the pending
        // test passes true.
        BillingClient.setTestPurchase("GPA.1234-5678", false);
        RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));

        assertEquals("Pay successfully.", awaitResult(game, 5001).msg);
        SdkServer.Call check = last(PayEndpoints.NOTIFY_PATH);
        assertTrue(check.param("receipt_data").contains("\"obfuscatedProfileId\":\"" + check.param("r_order_no") + "\""));
        // Consumption follows delivery, so the test polls until the store shows nothing owned.
        waitUntil(() -> owned().isEmpty());
    }

    @Test
    public void paidOrderIsPolledForItsStatus() {
        GameActivity game = startAndLogin();
        BillingClient.setTestPurchase("GPA.2000-0001", false);
        RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));
        awaitResult(game, 5001);
        String orderNo = last(PayEndpoints.NOTIFY_PATH).param("r_order_no");

        // Advancing the main looper by 10 seconds lets the SDK's delayed order-status request run,
        // which asks /order-info about this order number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> server.calls("/order-info").stream().anyMatch(call -> orderNo.equals(call.param("order_no"))));
    }

    @Test
    public void pendingPurchaseReportsPending() {
        GameActivity game = startAndLogin();
        BillingClient.setTestPurchase("GPA.3000-0001", true);
        RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));
        assertEquals("Purchase pending", awaitResult(game, 5008).msg);
    }

    @Test
    public void noPlayServicesFailsThePay() {
        GameActivity game = startAndLogin();
        // Play services are reported missing for this pay only; finally restores SUCCESS for later
        // tests.
        GoogleApiAvailability.setTestStatus(ConnectionResult.SERVICE_MISSING);
        try {
            RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));
            assertEquals("Google iab billing service not available.", awaitResult(game, 5002).msg);
        } finally {
            GoogleApiAvailability.setTestStatus(ConnectionResult.SUCCESS);
        }
    }

    @Test
    public void emptyProductGetsTheCodesOwnAnswer() {
        GameActivity game = startAndLogin();
        RastarSDKProxy.getInstance().userPay(payInfo(""));
        // The message is matched exactly, including its non-ASCII colon.
        assertEquals("Query skuDetails error： response data is null", awaitResult(game, 5002).msg);
    }

    @Test
    public void orderWithoutOrderNumberFailsInsteadOfCrashing() {
        GameActivity game = startAndLogin();
        String createOrder = ApiUrl.API_PAY_ORDER;
        // This route answers ok with product data but no order number. The static API_PAY_ORDER is
        // pointed at it and restored in finally.
        server.on("/test/order_without_number", call ->
                SdkServer.Reply.ok(Collections.singletonMap("cch_data", Collections.singletonMap("product_id", "gems_100"))));
        ApiUrl.API_PAY_ORDER = server.url("/test/order_without_number");
        try {
            RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));
            assertEquals("Invalid order, Please place another order !", awaitResult(game, 5002).msg);
        } finally {
            ApiUrl.API_PAY_ORDER = createOrder;
        }
    }

    @Test
    public void limitedCurrencyIsRefused() {
        GameActivity game = startAndLogin();
        // 99000000 micros is 99 in the limited currency.
        BillingClient.addTestProduct("gems_rub", "100 Gems", "A pile of gems", "99 RUB", PayEndpoints.LIMITED_CURRENCY, 99000000);
        // The refusal depends on limit data that the SDK stores under pay_currency_limit_data once
        // fetched, so the pay waits for it.
        waitUntil(() -> !RSProperties.getInstance().getString("pay_currency_limit_data", "").isEmpty());
        RastarSDKProxy.getInstance().userPay(payInfo("gems_rub"));
        assertEquals(PayEndpoints.LIMIT_MESSAGE, awaitResult(game, 5002).msg);
    }

    @Test
    public void queuedPurchaseIsDeliveredAtTheNextInit() {
        GameActivity game = startAndLogin();
        // With the receipt check down, delivery cannot be confirmed, so the pay answers 5007 and
        // the purchase stays owned and unconsumed.
        PayEndpoints.setReceiptCheckDown(true);
        BillingClient.setTestPurchase("GPA.4000-0001", false);
        RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));
        awaitResult(game, 5007);
        assertEquals(1, owned().size());
        // The count of checks so far lets the wait below see exactly one new check.
        int checks = server.calls(PayEndpoints.NOTIFY_PATH).size();

        PayEndpoints.setReceiptCheckDown(false);
        // Disposing and starting again acts as a new run; that init checks the queued receipt once
        // more and then consumes it.
        RastarSdkCore.getInstance().dispose();
        startGame();
        waitUntil(() -> server.calls(PayEndpoints.NOTIFY_PATH).size() == checks + 1);
        waitUntil(() -> owned().isEmpty());
    }

    @Test
    public void rewardPurchaseIsNotifiedAndConsumed() throws Exception {
        startAndLogin();
        // An already owned reward purchase with an empty signature; a role entering the game makes
        // the SDK notify /api/pay/reward with its product id and then consume it.
        BillingClient.addTestOwnedPurchase(new Purchase("{\"productId\":\"pre_register_gift\",\"purchaseToken\":\"reward-token\"}", ""));
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("3");
        role.setServerId("s1");
        role.setServerName("Server 1");
        RastarSDKProxy.getInstance().roleEnterGame(role);

        waitUntil(() -> !server.calls("/api/pay/reward").isEmpty());
        assertEquals("pre_register_gift", last("/api/pay/reward").param("app_subject_id"));
        waitUntil(() -> owned().isEmpty());
    }

    @Test
    public void payBeforeLoginAsksForLogin() {
        GameActivity game = startGame();
        // Without a login, userPay refuses at once with 5002.
        RastarSDKProxy.getInstance().userPay(payInfo("gems_100"));
        assertEquals("please login first.", awaitResult(game, 5002).msg);
    }

    @Test
    public void googleSkuDetailsAnswerTheStoreProducts() {
        startGame();
        List<RastarResult> answers = new ArrayList<>();
        RastarSDKProxy.getInstance().queryGoogleSkuDetailsAsync(Collections.singletonList("gems_100"), answers::add);
        waitUntil(() -> !answers.isEmpty());
        assertEquals(200, answers.get(0).code);
        // The details come back as a JSON array holding the product's type, title, price, currency
        // and micros.
        assertEquals("[{\"productId\":\"gems_100\",\"type\":\"inapp\",\"title\":\"100 Gems\",\"description\":\"A pile of gems\","
                + "\"price\":\"$0.99\",\"price_currency_code\":\"USD\",\"price_amount_micros\":990000}]", answers.get(0).data);
    }

    @Test
    public void productDetailsOfThePayChannel() {
        startGame();
        List<RastarResult> answers = new ArrayList<>();
        RastarSDKProxy.getInstance().queryProductDetailsAsync("GOOGLE", Collections.singletonList("gems_100"), answers::add);
        waitUntil(() -> !answers.isEmpty());
        assertEquals("Query SkuDetails success", answers.get(0).msg);
    }
}
