/*
 * Holds a channel's fixed settings: id, name and four boolean switches. The constructor is
 * private, so instances can only come from Builder.build. Each build copies the builder's current
 * values into final fields, so later builder changes never alter a config already built.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

public class SDKChannelConfig {
    private final String channelId;
    private final String channelName;
    private final boolean hasCustomWindow;
    private final boolean hasExitApi;
    private final boolean onlyChannelLogin;
    private final boolean onlyChannelPay;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean hasCustomWindow() {
        return hasCustomWindow;
    }

    public boolean hasExitApi() {
        return hasExitApi;
    }

    public boolean isOnlyChannelLogin() {
        return onlyChannelLogin;
    }

    public boolean isOnlyChannelPay() {
        return onlyChannelPay;
    }

    /**
     * Copies all six builder values. The order does not matter because each field is assigned
     * once.
     */
    private SDKChannelConfig(Builder builder) {
        channelId = builder.channelId;
        channelName = builder.channelName;
        onlyChannelLogin = builder.onlyChannelLogin;
        onlyChannelPay = builder.onlyChannelPay;
        hasExitApi = builder.hasExitApi;
        hasCustomWindow = builder.hasCustomWindow;
    }

    /**
     * Collects values through chained setters. One builder can be reused to build several
     * independent configs.
     */
    public static class Builder{
        /**
         * Stays null until set. build does not check that an id or a name was given.
         */
        private String channelId;
        private String channelName;
        /**
         * These two default to false as Java boolean fields. hasExitApi and hasCustomWindow are
         * set to false explicitly, which gives the same result.
         */
        private boolean onlyChannelLogin;
        private boolean onlyChannelPay;
        private boolean hasExitApi = false;
        private boolean hasCustomWindow = false;

        /**
         * Every call makes a new instance. For example, build, then setChannelId("b"), then build
         * again yields two configs whose ids differ.
         */
        public SDKChannelConfig build(){
            return new SDKChannelConfig(this);
        }

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setHasCustomWindow(boolean hasCustomWindow) {
            this.hasCustomWindow = hasCustomWindow;
            return this;
        }

        public Builder setHasExitApi(boolean hasExitApi) {
            this.hasExitApi = hasExitApi;
            return this;
        }

        public Builder setOnlyChannelLogin(boolean onlyChannelLogin) {
            this.onlyChannelLogin = onlyChannelLogin;
            return this;
        }

        public Builder setOnlyChannelPay(boolean onlyChannelPay) {
            this.onlyChannelPay = onlyChannelPay;
            return this;
        }
    }

}
