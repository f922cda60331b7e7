/*
 * Holds the app key, app id, cch id, debug flag and track URL for SDK setup; the values are set
 * once through Builder and then only read back through getters.
 */
package com.solrotra.sdk.gm.track.entity;

public class InitConfig {

    private final String appKey;
    private final String appId;
    private final String cchId;
    private boolean isDebug = false;
    /**
     * This initializer never survives construction: the constructor assigns builder.trackUrl,
     * which is null unless setTrackUrl was called.
     */
    private String trackUrl = "";

    /**
     * Private, so Builder.build() is the only way to create a config, and the class exposes no
     * setters.
     */
    private InitConfig(InitConfig.Builder builder) {
        this.appKey = builder.appKey;
        this.appId = builder.appId;
        this.cchId = builder.cchId;
        this.isDebug = builder.isDebug;
        this.trackUrl = builder.trackUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCchId() {
        return cchId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public static final class Builder {
        private String appKey;
        private String appId;
        private String cchId;
        /**
         * Debug mode is off unless setDebug(true) is called.
         */
        private boolean isDebug = false;
        private String trackUrl = null;

        public InitConfig build() {
            return new InitConfig(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCchId(String cchId) {
            this.cchId = cchId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.isDebug = debug;
            return this;
        }

        public Builder setTrackUrl(String url) {
            this.trackUrl = url;
            return this;
        }
    }
}
