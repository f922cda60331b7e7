/*
 * Holds the version read from the config and its components, grouped two levels deep: channel,
 * then module, then ComponentInfo. Both levels are TreeMaps, so keys are kept in natural String
 * order.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.core.ComponentInfo;

import java.util.SortedMap;
import java.util.TreeMap;

final class RSModuleConfig {
    private String version;
    /**
     * The outer key is the channel and the inner key is the module. The getter returns this same
     * map, so changes made by a caller show up here.
     */
    private SortedMap<String, SortedMap<String, ComponentInfo>> supportedComponents = new TreeMap<>();

    public void setVersion(String version) {
        this.version = version;
    }

    public SortedMap<String, SortedMap<String, ComponentInfo>> getSupportedComponents() {
        return supportedComponents;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "RSModuleConfig{" +
                "version='" + version + '\'' +
                ", supportedComponents=" + supportedComponents +
                '}';
    }

    public void setSupportedComponents(SortedMap<String, SortedMap<String, ComponentInfo>> supportedComponents) {
        this.supportedComponents = supportedComponents;
    }

    @Nullable
    public String getFirstChannel() {
        // Returns the smallest channel by String ordering. For example, with channels "beta" and
        // "alpha" it returns "alpha". It returns null when no component was added.
        if(supportedComponents.isEmpty()){
            return null;
        }
        return supportedComponents.firstKey();
    }

    public void addComponent(ComponentInfo componentInfo) {
        // Null input is skipped, so a comp that never produced an object leaves the map unchanged.
        if (null == componentInfo) {
            return;
        }
        String channel = componentInfo.getChannel();
        // A null channel or module throws NullPointerException from the naturally ordered TreeMap.
        // An entry with the same channel and module replaces the earlier one.
        if(supportedComponents.containsKey(channel)){
            supportedComponents.get(channel).put(componentInfo.getModule(), componentInfo);
        }else{
            SortedMap<String, ComponentInfo> components = new TreeMap<>();
            components.put(componentInfo.getModule(),componentInfo);
            supportedComponents.put(channel, components);
        }
    }
}
