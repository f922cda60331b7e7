package com.solrotra.sdk.oversea.na.api;

import androidx.annotation.NonNull;

/**
 * Callback
 */
public interface RastarCallback {

    /**
     * Called when a RastarCallback request finishes with success or failure.
     * @param result A result object sent from the callback which contains either a result or error.
     */
    void onResult(@NonNull RastarResult result);
}
