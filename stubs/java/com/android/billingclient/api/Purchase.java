// Stand-in for Google Play Billing (com.android.billingclient.api.Purchase): a purchase read from
// its JSON (here "purchaseState" 0 means purchased, any other value pending), kept in plain fields
// so it survives a Gson round trip. The stand-in BillingClient signs nothing: its signature is "".
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String developerPayload;
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        orderId = json.optString("orderId");
        productId = json.optString("productId");
        purchaseToken = json.optString("purchaseToken");
        purchaseState = json.optInt("purchaseState", 0) == 0 ? 1 : 2;
        acknowledged = json.optBoolean("acknowledged", true);
        developerPayload = json.optString("developerPayload");
        obfuscatedAccountId = json.optString("obfuscatedAccountId", null);
        obfuscatedProfileId = json.optString("obfuscatedProfileId", null);
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Reads only the single "productId" key, unlike Play Billing, which also reads a "productIds"
     * array; a multi-product purchase JSON therefore gives one or no product here.
     */
    public List<String> getProducts() {
        return productId.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** 1 purchased, 2 pending. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        if (obfuscatedAccountId == null && obfuscatedProfileId == null) {
            return null;
        }
        return new AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId);
    }
}
