/*
 * Holds one process-wide key/value map of SDK parameters behind a static instance. Each accessor
 * locks the instance and then the map, and values of any type are read back through their
 * String.valueOf form.
 */
package com.solrotra.sdk.gm.track;

import java.util.HashMap;
import java.util.Map;

public class GlobalParams {
    
    public final Map<String, Object> params = new HashMap<>();
    
    public static GlobalParams sInstance = new GlobalParams();
    
    public synchronized String getString(String key, String defValue) {
        synchronized (params) {
            Object object = params.get(key);
            if (object != null) {
                defValue = String.valueOf(object);
            }
            return defValue;
        }
    }
    
    public synchronized boolean getBoolean(String key, boolean defValue) {
        synchronized (params) {
            Object object = params.get(key);
            if (object != null) {
                // A stored value converts through its string form, so Boolean.TRUE or "TRUE" give
                // true and "yes" gives false. The nested getString call re-enters locks this
                // thread already holds.
                defValue = Boolean.valueOf(getString(key, "false"));
            }
            return defValue;
        }
    }
    
    public synchronized void putString(String key, String value) {
        synchronized (params) {
            params.put(key, value);
        }
    }

}
