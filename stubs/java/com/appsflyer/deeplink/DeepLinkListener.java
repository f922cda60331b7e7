// Stand-in for the AppsFlyer SDK (com.appsflyer.deeplink.DeepLinkListener): the listener type
// only; the stand-in never calls it.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
