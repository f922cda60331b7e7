// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.sdk.OfferwallListener): the type of
// an unused field only; nothing here calls it.
package com.ironsource.mediationsdk.sdk;

/**
 * Empty here; the SDK's interface declares the offerwall callbacks.
 */
public interface OfferwallListener {
}
