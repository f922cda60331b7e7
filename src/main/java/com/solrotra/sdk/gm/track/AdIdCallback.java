/*
 * Receives the result of an advertising-ID lookup, stores a non-empty ID in local preferences
 * along with a flag recording that the lookup ran, and reports success or failure to an optional
 * downstream callback.
 */
package com.solrotra.sdk.gm.track;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.storage.LocalStorage;

public class AdIdCallback implements RSCallback<String> {

    public final RSCallback callback;
    public final LocalStorage storage;

    public AdIdCallback(TraceState tracker, RSCallback callback, LocalStorage storage) {
        this.callback = callback;
        this.storage = storage;
    }

    @Override
    public void onResult(@NonNull RSResult<String> result) {

        // Null and empty data both count as failure, and nothing is written to storage in that
        // case.
        if (TextUtils.isEmpty(result.getData())) {
            if (callback != null) {
                callback.onResult(new RSResult<String>(StatusCode.FAILURE, "error", null));
            }
        } else {
            // commit() writes synchronously, so both values are saved before the downstream
            // callback is told about the success.
            storage.preferences.edit().putString("ad_id", result.getData()).commit();
            // mark called getAdId
            storage.preferences.edit().putBoolean("is_get_ad_id_called", true).commit();
            if (callback != null) {
                callback.onResult(new RSResult<String>(StatusCode.SUCCESS, "success", result.getData()));
            }
        }
    }
}
