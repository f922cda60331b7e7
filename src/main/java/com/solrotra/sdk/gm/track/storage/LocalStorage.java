/*
 * Thin wrapper over one private SharedPreferences file whose name is fixed at construction. Every
 * write goes through commit, which writes synchronously and blocks the calling thread until it is
 * done.
 */
package com.solrotra.sdk.gm.track.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the tracker: the event cache ("sp_tracking_cache") or the SDK
 * config ("rs_sdk_config").
 */
public class LocalStorage {

    public final SharedPreferences preferences;

    public LocalStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveEvent(String key, String json) {
        // A second save under the same key replaces the earlier JSON.
        preferences.edit().putString(key, json).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
