/*
 * Copies two Facebook settings from string resources into IronSource mediation metadata when the
 * core is initialized; dispose has nothing to release.
 */
package com.solrotra.oversea.sdk.ironsource.facebook;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;

public class IronSourceFacebookCore extends RSAbsCore {


    @Override
    public void init(Activity context, String merchantId, RastarCallback cb) {
        LogUtils.d("IronSource Facebook meta Mediation initialize...........");
        // A null or empty resource value falls back to a default, so the Facebook_IS_CacheFlag key
        // is always set, to "NONE" here, and META_Mixed_Audience to "false".
        String cacheFlag =  ResourcesUtils.getString("ironsource_facebook_is_cache_flag",context);
        IronSource.setMetaData("Facebook_IS_CacheFlag", TextUtils.isEmpty(cacheFlag)?"NONE":cacheFlag);

        String mixedAudience =  ResourcesUtils.getString("ironsource_facebook_is_mixed_audience",context);
        IronSource.setMetaData("META_Mixed_Audience", TextUtils.isEmpty(mixedAudience)?"false":mixedAudience);
    }

    @Override
    public void dispose() {

    }
}
