/*
 * Plugs AppsFlyer into the RSAbsCore lifecycle by forwarding each hook to AppsFlyerCoreManager or
 * AppsFlyerLib. Application creation starts AppsFlyer, init and login publish identity data, and
 * Firebase token refreshes update AppsFlyer's uninstall token.
 */
package com.solrotra.sdk.oversea.appsflyer.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.solrotra.sdk.oversea.appsflyer.track.RSAFTrack;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

public class RSAFCore extends RSAbsCore {
    @Override
    public void init(Activity activity, String gameId, RastarCallback callback) {
        AppsFlyerCoreManager.getInstance().init3(activity, gameId, callback);
    }

    @Override
    public void onApplicationCreate(@NonNull Application app) {
        // The base hook runs first, before AppsFlyer is initialised.
        super.onApplicationCreate(app);
        AppsFlyerCoreManager.getInstance().initAppsFlyer(app);
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        AppsFlyerCoreManager.getInstance().onAccountLogin(accountInfo);
    }

    @Override
    public void onFirebaseTokenRefresh(Context context, String token) {
        // Null or empty tokens are dropped, so AppsFlyer never receives a blank token.
        if (!TextUtils.isEmpty(token)) {
            // 更新AppsFlyer中Firebase Cloud Message的Token
            AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
        }
    }

    @Override
    public void dispose() {
        // A new RSAFTrack is built only to reach the shared AppsFlyerTrackManager singleton's
        // dispose.
        new RSAFTrack().dispose();
    }
}
