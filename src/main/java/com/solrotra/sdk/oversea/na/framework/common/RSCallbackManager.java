/*
 * Keeps one lazily created callback manager for the process, wrapping the RSICallbackManager that
 * its factory builds. Registering a callback for a request code and forwarding an activity result
 * both go to that same delegate.
 */
package com.solrotra.sdk.oversea.na.framework.common;

import android.content.Intent;

public class RSCallbackManager {
    private static volatile RSCallbackManager instance;
    private final RSICallbackManager delegate;

    private RSCallbackManager() {
        this.delegate = RSICallbackManager.CallbackManagerFactory.create();
    }

    /**
     * Synchronizes every call, not only the first, so concurrent first calls still create just one
     * instance.
     */
    public static RSCallbackManager getInstance() {
        synchronized (RSCallbackManager.class) {
            if (instance == null) {
                instance = new RSCallbackManager();
            }
            return instance;
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return delegate.onActivityResult(requestCode, resultCode, data);
    }

    public void registerCallbackImpl(
            int requestCode,
            RSCallbackManagerImpl.Callback callback) {
        // Since create() returns an RSCallbackManagerImpl, this throws only if the factory is
        // changed to return another type.
        if (!(delegate instanceof RSCallbackManagerImpl)) {
            throw new IllegalStateException("Unexpected CallbackManager, " +
                    "please use the provided Factory.");
        }
        ((RSCallbackManagerImpl) delegate)
                .registerCallback(requestCode, callback);
    }
}
