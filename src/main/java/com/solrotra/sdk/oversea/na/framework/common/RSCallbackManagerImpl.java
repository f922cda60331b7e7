/*
 * Maps request codes to callbacks, so each activity result reaches only the callback registered
 * for its code. Codes for the SDK's own screens come from RequestCodeOffset.
 */
package com.solrotra.sdk.oversea.na.framework.common;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the callback registered for their request code.
 */
public final class RSCallbackManagerImpl implements RSICallbackManager {

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        synchronized (callbacks) {
            // Registering the same code again replaces the earlier callback. Nothing here ever
            // removes an entry.
            callbacks.put(requestCode, callback);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (callbacks) {
            callback = callbacks.get(requestCode);
        }
        // An unknown code returns false, leaving the result to other handlers.
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /**
     * Request codes of the SDK's own screens, kept below 16 bits for FragmentActivity.
     */
    public enum RequestCodeOffset {
        RSServiceCenter,
        RSLoginDialog,
        PICK_FILE,
        GGLogin,
        RequestPermission,
        SettingPermission;

        private static final int OFFSET = 0x5a00;

        public int toRequestCode() {
            // The code is the offset plus the constant's position. For example, RSLoginDialog
            // (position 1) gives 0x5a01 and SettingPermission gives 0x5a05. Reordering the
            // constants changes their codes.
            return OFFSET + ordinal();
        }
    }
}
