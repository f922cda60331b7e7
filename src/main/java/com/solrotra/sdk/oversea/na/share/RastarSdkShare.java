/*
 * Singleton entry point for sharing. Each call first checks that the SDK core finished
 * initialising, then looks up the platform's RSAbsShare through ChannelFactory under the SHARE
 * key. It then either reports SDK_SHARE_FAILED to the callback or runs the platform's share on the
 * UI thread. The callback may be null, in which case failures are silent.
 */
package com.solrotra.sdk.oversea.na.share;

import android.app.Activity;
import android.net.Uri;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.share.model.RSShareContent;

public class RastarSdkShare extends RSAbsShare {
    private RastarSdkShare() {
    }

    private static final RastarSdkShare sInstance = new RastarSdkShare();

    public static RastarSdkShare getInstance() {
        return sInstance;
    }

    /**
     * Takes an extra platformType, so this is an overload rather than an override, and the
     * inherited three-argument share stays a no-op.
     */
    public void share(final Activity activity, final RSShareContent content, String platformType, final RastarCallback callback) {
        if (!RastarSdkCore.getInstance().isInitSuccess()) {
            if (null != callback)
                callback.onResult(new RastarResult(StatusCode.SDK_SHARE_FAILED, null, "Sdk not initialize!"));
            return;
        }

        // platformType is used directly as the ChannelFactory key, and an unregistered one yields
        // the not-supported result.
        final RSAbsShare shareHelper = (RSAbsShare) ChannelFactory.getImpl(platformType, "SHARE");

        if (null == shareHelper) {
            if (null != callback) {
                callback.onResult(new RastarResult(StatusCode.SDK_SHARE_FAILED, null, String.format("Share platform %s not supported", platformType)));
            }
        } else
            RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    shareHelper.share(activity, content, callback);
                }
            });
    }

    @Override
    public void shareToFacebook(final Activity activity, final Uri uri, final int shareType, final RastarCallback callback) {
        if (!RastarSdkCore.getInstance().isInitSuccess()) {
            if (null != callback)
                callback.onResult(new RastarResult(StatusCode.SDK_SHARE_FAILED, null, "Sdk not initialize!"));
            return;
        }

        // Always uses the FACEBOOK key whatever shareType is, and a missing implementation fails
        // with an empty message.
        final RSAbsShare shareHelper = (RSAbsShare) ChannelFactory.getImpl("FACEBOOK", "SHARE");

        if (null == shareHelper) {
            if (null != callback) {
                callback.onResult(new RastarResult(StatusCode.SDK_SHARE_FAILED, null, ""));
            }
        } else
            RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    shareHelper.shareToFacebook(activity, uri, shareType, callback);
                }
            });
    }

    @Override
    public void dispose() {
    }
}
