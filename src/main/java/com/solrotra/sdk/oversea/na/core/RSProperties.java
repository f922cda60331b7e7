/*
 * Holds SDK settings in one in-memory map that is filled from, and written back to, a JSON string
 * in the "rs_sdk_config" store. loadProperties reads the saved JSON once, set and the getters work
 * on the map, and saveProperties serializes the whole map, so changes persist only after a save.
 * Every map access locks the map itself, and the public methods also lock the instance. Both locks
 * are reentrant, so getters that call getString do not deadlock. Typed getters convert through the
 * string form of the stored value.
 */
package com.solrotra.sdk.oversea.na.core;

import android.content.Context;
import android.text.TextUtils;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK参数工具
 */

public class RSProperties {

    /**
     * 是否将用户信息复制到特定的SDCard目录中
     */
    public static final String SAVE_USER_INFO_TO_SDCARD = "saveUserInfoToSDCard";

    /**
     * Map key under which setReady stores the ready flag, so the flag is saved and reloaded along
     * with the other entries.
     */
    private static final String SDK_READY_KEY = "sdkReady";
    private static final String SAVED_PROPERTIES_KEY = "savedProperties";

    /**
     * 存储的热更配置
     */
    private final Map<String, Object> properties = new HashMap<>(0);

    private static volatile RSProperties instance;

    /**
     * Set only by a successful parse in loadProperties or by setReady; while it is true,
     * loadProperties does nothing.
     */
    private boolean loaded = false;

    private RSProperties() {
    }

    public static RSProperties getInstance() {
        synchronized (RSProperties.class) {
            if (instance == null) {
                instance = new RSProperties();
            }

            return instance;
        }
    }

    /**
     * 从本地数据库中加载数据
     */
    public void loadProperties(Context context) {

        if (!loaded) {

            final String savedProperties = SPHelper.newInstance(context, "rs_sdk_config").getString(SAVED_PROPERTIES_KEY, "");
            // With no saved string, loaded stays false and the next call reads the store again.
            if (!TextUtils.isEmpty(savedProperties)) {

                LogUtils.d("Loading properties...");

                try {
                    JSONObject jsonObject = new JSONObject(savedProperties);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Keys already in the map are overwritten by saved values; empty keys are
                        // skipped.
                        if (!TextUtils.isEmpty(key)) {
                            Object value = jsonObject.opt(key);
                            properties.put(key, value);
                        }
                    }
                    loaded = true;
                } catch (JSONException e) {
                    // Malformed JSON leaves the map unchanged and loaded false, so a later call
                    // tries again.
                    LogUtils.e("Failed to load properties!\n" + e.getLocalizedMessage());
                }

            }
        }
    }

    /**
     * 保存热更配置到本地
     */
    public void saveProperties(Context context) {
        SPHelper config = SPHelper.newInstance(context, "rs_sdk_config");
        synchronized (properties) {
            // Holding the map lock while copying the map into a JSONObject keeps concurrent set
            // calls from changing it mid-serialization.
            config.put(SAVED_PROPERTIES_KEY, new JSONObject(properties).toString());
        }
    }

    /**
     * 设置bool值
     *
     * @param key   键
     * @param value Boolean值
     */
    public synchronized void set(String key, boolean value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }

    /**
     * 设置int值
     *
     * @param key   键
     * @param value int值
     */
    public synchronized void set(String key, int value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }

    /**
     * 设置Long
     *
     * @param key   键
     * @param value long值
     */
    public synchronized void set(String key, long value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }

    /**
     * 设置String
     *
     * @param key   键
     * @param value String值
     */
    public synchronized void set(String key, String value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }

    /**
     * 获取Boolean值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return Boolean值
     */
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        synchronized (properties) {
            if ((properties.get(key) != null)) {
                // Parses the stored value's text form: Boolean true or the string "TRUE" give
                // true, while any other text, such as "1", gives false.
                defaultValue = Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)));
            }

            return defaultValue;
        }
    }

    /**
     * 获取int值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return int值
     */
    public synchronized int getInt(String key, int defaultValue) {
        synchronized (properties) {
            if ((properties.get(key) != null)) {
                // Text that is not an int, such as "1.5" from a JSON double or a value beyond int
                // range, throws NumberFormatException to the caller.
                defaultValue = Integer.parseInt(getString(key, String.valueOf(defaultValue)));
            }

            return defaultValue;
        }
    }

    /**
     * 获取long值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return long值
     */
    public synchronized long getLong(String key, long defaultValue) {
        synchronized (properties) {
            if ((properties.get(key) != null)) {
                defaultValue = Long.parseLong(getString(key, String.valueOf(defaultValue)));
            }

            return defaultValue;
        }
    }

    /**
     * 获取String值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 在可用的情况下，获取指定参数
     */
    public synchronized String getString(String key, String defaultValue) {
        synchronized (properties) {
            final Object value = properties.get(key);
            return (value != null) ? String.valueOf(value) : defaultValue;
        }
    }

    /**
     * 设置SDK初始化准备就绪的状态
     * @param ready 准备状态
     */
    public synchronized void setReady(boolean ready) {
        // Also overwrites loaded: after setReady(true), loadProperties skips reading the store,
        // and after setReady(false) it reads the store again.
        loaded = ready;
        synchronized (properties) {
            properties.put(SDK_READY_KEY, ready);
        }
    }

    /**
     *  获取SDK是否完成初始化
     * @return 是否准备就绪
     */
    public synchronized boolean isReady() {
        synchronized (properties) {
            // Reads the flag back through getBoolean, so a ready flag restored by loadProperties
            // also counts; an absent flag means false.
            return getBoolean(SDK_READY_KEY, false);
        }
    }
}
