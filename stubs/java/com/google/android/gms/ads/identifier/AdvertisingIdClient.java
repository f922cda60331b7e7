// Stand-in for Google Play services ads-identifier
// (com.google.android.gms.ads.identifier.AdvertisingIdClient): there is no advertising id service
// here, so getAdvertisingIdInfo throws IOException unless a test set an Info with the test hook
// setTestInfo.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    private static Info testInfo;

    /** Test hook: the Info getAdvertisingIdInfo answers (null: none). */
    public static void setTestInfo(Info info) {
        testInfo = info;
    }

    /**
     * This stub also answers on the main thread, where the Play services call throws
     * IllegalStateException.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (testInfo == null) {
            throw new IOException("No advertising id service here (stand-in)");
        }
        return testInfo;
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.id = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
