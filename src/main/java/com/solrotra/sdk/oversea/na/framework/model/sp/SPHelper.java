/*
 * Wraps one private SharedPreferences file, opened by name, with a single editor that is created
 * once and shared by all writes. Every put and remove applies at once: on Android that updates
 * memory immediately and writes to disk in the background. removeWithoutApply only queues the
 * removal on the shared editor, so it takes effect at the next apply, put, remove or clear made
 * through this helper. The one-argument getters fall back to fixed defaults.
 */
package com.solrotra.sdk.oversea.na.framework.model.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SPHelper {

    private final SharedPreferences preferences;
    /**
     * Shared by every write, so changes already queued on it are committed by whichever call
     * applies next.
     */
    private final SharedPreferences.Editor editor;

    public SPHelper(Context context, String store_name){
        this.preferences = context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }

    public static SPHelper newInstance(Context context, String store_name){
        return new SPHelper(context, store_name);
    }

    public void apply(){
        editor.apply();
    }

    public void clear(){
        // Android's editor performs clear before any other queued change in the same apply,
        // whatever order the calls were made in.
        editor.clear().apply();
    }

    public boolean contains(String key){
        return preferences.contains(key);
    }

    public Map<String, ?> getAll(){
        return preferences.getAll();
    }

    public boolean getBoolean(final String key){
        return getBoolean(key, false);
    }

    /**
     * The -1 defaults here and for int and long cannot be told apart from a stored -1, so use
     * contains when that matters.
     */
    public float getFloat(final String key){
        return getFloat(key, -1f);
    }

    public int getInt(final String key){
        return getInt(key, -1);
    }

    public long getLong(final String key){
        return getLong(key, -1L);
    }

    public String getString(final String key){
        return getString(key, null);
    }

    /**
     * Android documents that the returned set must not be modified by the caller.
     */
    public Set<String> getStringSet(final String key){
        return getStringSet(key, null);
    }

    public void put(final String key, final int value){
        editor.putInt(key, value).apply();
    }

    public void put(final String key, final long value){
        editor.putLong(key, value).apply();
    }

    public void put(final String key, final float value){
        editor.putFloat(key, value).apply();
    }

    public void put(final String key, final String value){
        editor.putString(key, value).apply();
    }

    public void put(final String key, final boolean value){
        editor.putBoolean(key, value).apply();
    }

    public void put(final String key, final Set<String> value){
        editor.putStringSet(key, value).apply();
    }

    /**
     * 删除操作，并立即执行{@link SharedPreferences.Editor#apply()}。
     */
    public void remove(String key){
        editor.remove(key).apply();
    }

    /**
     * 删除操作，不执行{@link SharedPreferences.Editor#apply()}。
     */
    public void removeWithoutApply(String key){
        // Queues the removal only, so several removals can be batched and committed with one later
        // apply.
        editor.remove(key);
    }

    /**
     * Android throws ClassCastException when the key holds a value of another type, and the same
     * holds for every typed getter below.
     */
    public boolean getBoolean(String key, boolean defValue){
        return preferences.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue){
        return preferences.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue){
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue){
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue){
        return preferences.getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue){
        return preferences.getStringSet(key, defValue);
    }

}
