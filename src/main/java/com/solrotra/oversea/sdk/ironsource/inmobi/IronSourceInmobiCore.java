/*
 * Passes the InMobi age-restricted setting from a string resource to IronSource as mediation
 * metadata during init; dispose does nothing.
 */
package com.solrotra.oversea.sdk.ironsource.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;

public class IronSourceInmobiCore extends RSAbsCore {
    @Override
    public void init(Activity context, String merchantId, RastarCallback cb) {


        LogUtils.d("IronSource InMobi InMobi initialize...........");
        // A null or empty resource value sends "false", so the InMobi_AgeRestricted key is always
        // set.
        String ageRestricted =  ResourcesUtils.getString("ironsource_inmobi_age_restricted",context);
        IronSource.setMetaData("InMobi_AgeRestricted", TextUtils.isEmpty(ageRestricted)?"false":ageRestricted);
    }

    @Override
    public void dispose() {

    }
}
