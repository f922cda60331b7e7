/*
 * Empty public class with no fields or methods, so it holds no state and runs no code.
 */
package com.solrotra.sdk.oversea.appsflyer;

public class AppsFlyerModule {
}
