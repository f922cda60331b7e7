// Stand-in for Google Play Billing (com.android.billingclient.api.AcknowledgePurchaseResponseListener):
// the listener type only.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
