/*
 * Copies three AdMob privacy and content settings from string resources into IronSource mediation
 * metadata during init; dispose has nothing to release.
 */
package com.solrotra.oversea.sdk.ironsource.google;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;

public class IronSourceGoogleCore extends RSAbsCore {


    @Override
    public void init(Activity context, String merchantId, RastarCallback cb) {
        LogUtils.d("IronSource Google AdMob Mediation initialize...........");
        // Each lookup falls back to a default when the resource value is null or empty, so all
        // three keys are always sent: "false" for the child-directed and under-age tags.
        String childDirected =  ResourcesUtils.getString("ironsource_google_admob_tag_for_child_directed_treatment",context);
        IronSource.setMetaData("AdMob_TFCD", TextUtils.isEmpty(childDirected)?"false":childDirected);

        String underAge =  ResourcesUtils.getString("ironsource_google_admob_tag_for_under_age_of_consent",context);
        IronSource.setMetaData("AdMob_TFUA", TextUtils.isEmpty(underAge)?"false":underAge);

        // Set the AdMob mediation maximum ad content rating
        String maxContentRating =  ResourcesUtils.getString("ironsource_google_admob_max_content_rating",context);
        // An empty rating resource sends MAX_AD_CONTENT_RATING_G as the default rating.
        IronSource.setMetaData("AdMob_MaxContentRating", TextUtils.isEmpty(maxContentRating)?"MAX_AD_CONTENT_RATING_G":maxContentRating);
    }

    @Override
    public void dispose() {

    }
}
