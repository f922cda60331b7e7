/*
 * Plain mutable holder for one component entry: module, channel, an attached value string and a
 * description, all null until set. No validation or defaults are applied. toString prints the four
 * fields under the label RSComponent, quoting each value.
 */
package com.solrotra.sdk.oversea.na.core;

/**
 * SDK组件信息
 */
public final class ComponentInfo {

    /**
     * 功能模块
     */
    private String module;

    /**
     * 渠道
     */
    private String channel;

    /**
     * 附带数据
     */
    private String value;

    /**
     * 渠道描述
     */
    private String desc;

    public String getChannel() {
        return channel;
    }

    public String getDesc() {
        return desc;
    }

    public String getModule() {
        return module;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "RSComponent{" +
                "module='" + module + '\'' +
                ", channel='" + channel + '\'' +
                ", value='" + value + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
