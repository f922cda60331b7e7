/*
 * Passes the Unity Ads COPPA setting from a string resource to IronSource as mediation metadata
 * during init; dispose does nothing.
 */
package com.solrotra.oversea.sdk.ironsource.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;

public class IronSourceUnityCore extends RSAbsCore {

    @Override
    public void init(Activity context, String merchantId, RastarCallback cb) {
        LogUtils.d("IronSource Unity Ads Mediation initialize...........");
        // A null or empty resource value sends "false", so UnityAds_coppa is always set.
        String coppa =  ResourcesUtils.getString("ironsource_unity_ads_coppa",context);
        IronSource.setMetaData("UnityAds_coppa", TextUtils.isEmpty(coppa)?"false":coppa);
    }

    @Override
    public void dispose() {

    }
}
