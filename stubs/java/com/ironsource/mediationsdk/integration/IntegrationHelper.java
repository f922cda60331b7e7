// Stand-in for the ironSource LevelPlay SDK (com.ironsource.mediationsdk.integration.IntegrationHelper):
// there are no ad network adapters here to check; it only says so in logcat.
package com.ironsource.mediationsdk.integration;

import android.content.Context;
import android.util.Log;

public class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Context context) {
        Log.d("IntegrationHelper", "validateIntegration: no ad network adapters here");
    }
}
