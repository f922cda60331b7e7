/*
 * Part of the backend stand-in (see SdkServer): the pay endpoints. It creates orders for a known
 * access token; the Play product of an order is the game's goods name (app_subject), and the order's
 * notify_url is this server's receipt check. The receipt check delivers only an order it created,
 * for a purchase of that order's product made for that order and user (the receipt is not verified
 * with Google: no Play here), once; a repeat answers 201 "already delivered". The order status
 * (the SDK's default URL path) answers a delivered order, else 400001. The currency limit refuses
 * LIMITED_CURRENCY; reward notices are taken for purchases with no Play order id; the age setting
 * is kept per account. Test hook: setReceiptCheckDown makes the receipt check answer 503 (service
 * busy), as when the pay server can't be reached.
 */
package com.solrotra.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PayEndpoints {

    /** The currency whose prices the currency limit refuses. */
    public static final String LIMITED_CURRENCY = "RUB";
    public static final String LIMIT_MESSAGE = "Payments in this currency are not available.";
    public static final String NOTIFY_PATH = "/api/pay/notify/google";

    private static volatile boolean receiptCheckDown;

    private static final class Order {
        String uid;
        String productId;
        String amount;
        String currency;
        String purchaseToken;
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String> ages = new ConcurrentHashMap<>();
    private final SdkServer server;

    private PayEndpoints(SdkServer server) {
        this.server = server;
    }

    static void register(SdkServer server) {
        final PayEndpoints pay = new PayEndpoints(server);
        server.on("/api/pay/create_order", call -> pay.signed(call, pay::createOrder));
        server.on(NOTIFY_PATH, call -> pay.signed(call, pay::checkReceipt));
        server.on("/order-info", pay::orderStatus);
        server.on("/api/pay/currency", call -> pay.signed(call, pay::currencyLimit));
        server.on("/api/pay/reward", call -> pay.signed(call, pay::reward));
        server.on("/api/pay/op_quota", call -> pay.signed(call, pay::setAge));
    }

    /** Test hook: while down, the receipt check answers 503 and delivers nothing. */
    public static void setReceiptCheckDown(boolean down) {
        receiptCheckDown = down;
    }

    private SdkServer.Reply signed(SdkServer.Call call, SdkServer.Endpoint endpoint) throws Exception {
        SdkServer.Reply bad = server.checkSign(call);
        return bad != null ? bad : endpoint.handle(call);
    }

    private Accounts.Account account(SdkServer.Call call) {
        return isEmpty(call.param("token")) ? null : server.accounts.byToken(call.param("access_token"));
    }

    private SdkServer.Reply createOrder(SdkServer.Call call) {
        Accounts.Account account = account(call);
        if (account == null) {
            return SdkServer.Reply.error(401, "please login again");
        }
        if (isEmpty(call.param("order_amt"))) {
            return SdkServer.Reply.error(400, "order_amt is empty");
        }
        Order order = new Order();
        order.uid = account.uid;
        order.productId = call.param("app_subject") == null ? "" : call.param("app_subject");
        order.amount = call.param("order_amt");
        order.currency = call.param("currency");
        String orderNo = "RS" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        orders.put(orderNo, order);

        JsonObject cch = new JsonObject();
        cch.addProperty("product_id", order.productId);
        cch.addProperty("notify_url", server.url(NOTIFY_PATH));
        JsonObject trade = new JsonObject();
        trade.addProperty("order_no", orderNo);
        JsonObject data = new JsonObject();
        data.addProperty("r_order_no", orderNo);
        data.add("trade_data", trade);
        data.add("cch_data", cch);
        return SdkServer.Reply.ok(data);
    }

    private SdkServer.Reply checkReceipt(SdkServer.Call call) {
        if (receiptCheckDown) {
            return SdkServer.Reply.error(503, "service busy");
        }
        Order order = orders.get(String.valueOf(call.param("r_order_no")));
        if (order == null) {
            return SdkServer.Reply.error(404, "order not found");
        }
        JsonObject receipt = JsonParser.parseString(String.valueOf(call.param("receipt_data"))).getAsJsonObject();
        if (!order.productId.equals(str(receipt, "productId"))
                || !call.param("r_order_no").equals(str(receipt, "obfuscatedProfileId"))
                || !order.uid.equals(str(receipt, "obfuscatedAccountId"))
                || isEmpty(str(receipt, "purchaseToken"))) {
            return SdkServer.Reply.error(400, "receipt does not match the order");
        }
        JsonObject data = new JsonObject();
        data.addProperty("consume_code", 200);
        synchronized (order) {
            if (order.purchaseToken != null) {
                return SdkServer.Reply.of(order.purchaseToken.equals(str(receipt, "purchaseToken")) ? 201 : 409,
                        "already delivered", data);
            }
            order.purchaseToken = str(receipt, "purchaseToken");
        }
        return SdkServer.Reply.ok(data);
    }

    private SdkServer.Reply orderStatus(SdkServer.Call call) {
        String orderNo = call.param("order_no");
        Order order = orderNo == null ? null : orders.get(orderNo);
        if (order == null || order.purchaseToken == null) {
            return SdkServer.Reply.of(400001, "order not paid", orderNo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_amt", order.amount);
        data.addProperty("currency", order.currency);
        data.addProperty("order_no", orderNo);
        return SdkServer.Reply.ok(data);
    }

    private SdkServer.Reply currencyLimit(SdkServer.Call call) {
        if (isEmpty(call.param("token"))) {
            return SdkServer.Reply.error(401, "token is empty");
        }
        JsonArray currencies = new JsonArray();
        currencies.add(LIMITED_CURRENCY);
        JsonObject limit = new JsonObject();
        limit.addProperty("display_message", LIMIT_MESSAGE);
        limit.add("currency", currencies);
        return SdkServer.Reply.ok(InitEndpoints.encodeSpecial(SdkServer.GSON.toJson(limit)));
    }

    private SdkServer.Reply reward(SdkServer.Call call) {
        if (account(call) == null) {
            return SdkServer.Reply.error(401, "please login again");
        }
        JsonObject receipt = JsonParser.parseString(String.valueOf(call.param("receipt_data"))).getAsJsonObject();
        if (!str(receipt, "orderId").isEmpty() || isEmpty(call.param("role_id")) || isEmpty(call.param("server_id"))
                || !str(receipt, "productId").equals(call.param("app_subject_id"))) {
            return SdkServer.Reply.error(400, "not a reward purchase");
        }
        return SdkServer.Reply.ok("");
    }

    private SdkServer.Reply setAge(SdkServer.Call call) {
        Accounts.Account account = account(call);
        if (account == null) {
            return SdkServer.Reply.error(401, "please login again");
        }
        ages.put(account.uid, String.valueOf(call.param("age")));
        return SdkServer.Reply.ok("");
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
