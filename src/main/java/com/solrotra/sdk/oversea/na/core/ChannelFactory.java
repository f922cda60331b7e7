/*
 * Builds channel components by reflection from the class names found in the core's component
 * table, and caches each one under "channel/module". A lookup first checks the cache, then the
 * table, then instantiates the class. Failures return null and are not cached, so a later call
 * tries again.
 */
package com.solrotra.sdk.oversea.na.core;

import android.text.TextUtils;

import com.solrotra.sdk.library.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the channel components named in assets/rsdk/rsdk_channel_config_*.xml: the comp entry of
 * a channel and module names the component's class in its value. One instance is kept per channel
 * and module, so every name below hands out the same object.
 */
public final class ChannelFactory {

    private static final Map<String, Object> COMPONENTS = new HashMap<>();

    private ChannelFactory() {
    }

    /**
     * @return the component of that channel and module, or null when there is none or it can't be
     * created
     */
    public static Object create(String channel, String module) {
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(module)) {
            return null;
        }
        // For example, channel "google" with module "CORE" gives the key "google/CORE".
        String key = channel + "/" + module;
        // The lock is held through creation so two threads can't build two instances for one key.
        // The cost is that every other lookup waits while a class loads.
        synchronized (COMPONENTS) {
            Object component = COMPONENTS.get(key);
            if (component != null) {
                return component;
            }
            ComponentInfo info = RastarSdkCore.getInstance().getComponentsByModule(module).get(channel);
            if (info == null || TextUtils.isEmpty(info.getValue())) {
                return null;
            }
            try {
                // The class needs an accessible no-argument constructor.
                component = Class.forName(info.getValue()).newInstance();
            } catch (Exception | LinkageError e) {
                LogUtils.e("rs_sdk_na", String.format("Create component %s of %s failed: %s", module, channel, e));
                return null;
            }
            COMPONENTS.put(key, component);
            return component;
        }
    }

    /**
     * This and the aliases below all go through create, so they share its cache and return the
     * same instances.
     */
    public static Object getComponent(String channel, String module) {
        return create(channel, module);
    }

    public static Object getModuleInstance(String channel, String module) {
        return create(channel, module);
    }

    public static Object createChannel(String channel, String module) {
        return create(channel, module);
    }

    public static Object getImpl(String channel, String module) {
        return create(channel, module);
    }

    public static Object getChannel(String channel, String module) {
        return create(channel, module);
    }
}
