/*
 * Declares the activity-result hook that RSCallbackManager forwards to; its factory returns a new
 * RSCallbackManagerImpl on every create() call.
 */
package com.solrotra.sdk.oversea.na.framework.common;

import android.content.Intent;

public interface RSICallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class CallbackManagerFactory {
        public static RSICallbackManager create() {
            return new RSCallbackManagerImpl();
        }
    }
}
