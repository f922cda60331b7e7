// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient): there is no Play
// Store here, so it answers unpaid. A purchase flow ends USER_CANCELED (1) unless a test set a
// purchase (setTestPurchase) or a response code (setTestResponseCode) for it; a product already
// owned ends ITEM_ALREADY_OWNED (7). Product queries answer the products a test registered
// (addTestProduct), else an empty list. Owned purchases are those a test's purchase made, until
// consumed, and those a test added (addTestOwnedPurchase). Answers arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    private static final List<ProductDetails> testProducts = new ArrayList<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static String testOrderId;
    private static boolean testPending;
    private static Integer testResponseCode;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Test hook: the next purchase flow ends OK with one purchase of this Play order id. */
    public static synchronized void setTestPurchase(String googleOrderId, boolean pending) {
        testOrderId = googleOrderId;
        testPending = pending;
    }

    /** Test hook: the next purchase flow ends with this response code and no purchase. */
    public static synchronized void setTestResponseCode(int responseCode) {
        testResponseCode = responseCode;
    }

    /** Test hook: registers a one-time product that product queries answer. */
    public static synchronized void addTestProduct(String productId, String title, String description,
                                                   String formattedPrice, String currencyCode, long priceAmountMicros) {
        testProducts.add(new ProductDetails(productId, title, description,
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, currencyCode, priceAmountMicros)));
    }

    /** Test hook: a purchase the user owns, which purchase queries answer until it is consumed. */
    public static synchronized void addTestOwnedPurchase(Purchase purchase) {
        ownedPurchases.add(purchase);
    }

    /** Test hook: forgets every product, purchase and response a test set. */
    public static synchronized void resetTest() {
        testProducts.clear();
        ownedPurchases.clear();
        testOrderId = null;
        testResponseCode = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports setup code 0 on the next main-looper pass and never calls
     * onBillingServiceDisconnected. Play Billing instead binds to the Play Store service and
     * reports its failures and dropped connections.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(0, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                for (ProductDetails details : testProducts) {
                    if (details.getProductId().equals(product.getProductId())
                            && details.getProductType().equals(product.getProductType())) {
                        found.add(details);
                    }
                }
            }
        }
        final BillingResult result = ready ? new BillingResult(0, "") : disconnected();
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(result, result.getResponseCode() == 0 ? found : new ArrayList<ProductDetails>());
            }
        });
    }

    /**
     * The params' product type is ignored here, so every owned purchase is answered; Play Billing
     * answers only purchases of the queried type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (ready) {
                found.addAll(ownedPurchases);
            }
        }
        final BillingResult result = ready ? new BillingResult(0, "") : disconnected();
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result, found);
            }
        });
    }

    /**
     * This stub answers without checking isReady, whereas Play Billing answers a client that is
     * not connected with SERVICE_DISCONNECTED.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code = 8;
        synchronized (BillingClient.class) {
            for (int i = 0; i < ownedPurchases.size(); i++) {
                Purchase owned = ownedPurchases.get(i);
                if (owned.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        JSONObject json = new JSONObject(owned.getOriginalJson()).put("acknowledged", true);
                        ownedPurchases.set(i, new Purchase(json.toString(), owned.getSignature()));
                        code = 0;
                    } catch (JSONException e) {
                        code = 6;
                    }
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /**
     * Like acknowledgePurchase, this answers even when the client is not connected, unlike Play
     * Billing.
     */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        int code = 8;
        synchronized (BillingClient.class) {
            for (int i = 0; i < ownedPurchases.size(); i++) {
                if (ownedPurchases.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    ownedPurchases.remove(i);
                    code = 0;
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            deliver(disconnected(), null);
            return disconnected();
        }
        String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        synchronized (BillingClient.class) {
            if (testResponseCode != null) {
                deliver(new BillingResult(testResponseCode, "Set by a test"), null);
                testResponseCode = null;
            } else if (owns(productId)) {
                deliver(new BillingResult(7, "Item is already owned."), null);
            } else if (testOrderId != null) {
                Purchase purchase = newPurchase(productId, params);
                ownedPurchases.add(purchase);
                deliver(new BillingResult(0, ""), Collections.singletonList(purchase));
                testOrderId = null;
            } else {
                deliver(new BillingResult(1, "User canceled (no Play Store here)."), null);
            }
        }
        return new BillingResult(0, "");
    }

    private static boolean owns(String productId) {
        for (Purchase owned : ownedPurchases) {
            if (owned.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    private Purchase newPurchase(String productId, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", testOrderId)
                    .put("packageName", context.getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", testPending ? 2 : 0)
                    .put("purchaseToken", "stand-in-token-" + UUID.randomUUID())
                    .put("obfuscatedAccountId", params.getObfuscatedAccountId())
                    .put("obfuscatedProfileId", params.getObfuscatedProfileId())
                    .put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void deliver(final BillingResult result, final List<Purchase> purchases) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, purchases);
            }
        });
    }

    private static BillingResult disconnected() {
        return new BillingResult(-1, "Service disconnected.");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here: build succeeds whether or not this is called, while Play Billing's build
         * throws IllegalArgumentException unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * A null listener is accepted here; Play Billing's build rejects it with
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
