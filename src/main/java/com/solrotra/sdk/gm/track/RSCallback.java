/*
 * Single-method callback that receives one non-null RSResult of type T.
 */
package com.solrotra.sdk.gm.track;

import androidx.annotation.NonNull;

import com.solrotra.sdk.gm.track.entity.RSResult;

public interface RSCallback<T> {
    void onResult(@NonNull RSResult<T> result);
}
