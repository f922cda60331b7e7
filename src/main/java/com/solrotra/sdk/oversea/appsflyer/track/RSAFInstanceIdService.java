/*
 * Firebase Messaging service that hands each new FCM token to
 * RastarSdkCore.onFirebaseTokenRefresh. It only logs incoming messages whose data carries the
 * af-uinstall-tracking key.
 */
package com.solrotra.sdk.oversea.appsflyer.track;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;

public class RSAFInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        // Messages without that key get no handling here beyond the base class call.
        if (message.getData().containsKey("af-uinstall-tracking")) {
            LogUtils.d("AppsFile -- RSAFInstanceIdService -- onMessageReceived : " + message.getData());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        LogUtils.d("AppsFile -- RSInstanceIdService onTokenRefresh -- " + token);
        // Token refreshes go through RastarSdkCore rather than straight to AppsFlyerLib.
        RastarSdkCore.getInstance().onFirebaseTokenRefresh(getApplicationContext(), token);
    }
}
