// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerConversionListener): the listener type
// only; the stand-in never calls it (no attribution server here).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
