/*
 * Base class for share platform implementations. Every method is a no-op, so a subclass overrides
 * only the operations its platform supports.
 */
package com.solrotra.sdk.oversea.na.share;

import android.app.Activity;
import android.net.Uri;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.share.model.RSShareContent;

public abstract class RSAbsShare {

    public void dispose() {
    }

    public void share(Activity activity, RSShareContent content, RastarCallback callback) {
    }

    public void shareToFacebook(Activity activity, Uri uri, int shareType, RastarCallback callback) {
    }
}
