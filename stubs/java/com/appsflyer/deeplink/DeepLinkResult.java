// Stand-in for the AppsFlyer SDK (com.appsflyer.deeplink.DeepLinkResult): the type only; no deep
// link result is ever made here.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    private DeepLinkResult() {
    }
}
