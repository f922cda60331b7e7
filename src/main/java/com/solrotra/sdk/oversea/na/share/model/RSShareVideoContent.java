/*
 * Video share payload: its Builder collects a video Uri, a title and a description on top of the
 * inherited tag and text, and build() hands the builder to the constructor. Any setter left
 * uncalled leaves its field null, since nothing here checks the values or gives them defaults.
 */
package com.solrotra.sdk.oversea.na.share.model;

import android.net.Uri;

public class RSShareVideoContent extends RSShareContent<RSShareVideoContent, RSShareVideoContent.Builder> {


    private final Uri videoUri;
    private final String contentTitle;
    private final String contentDescription;

    /**
     * super(builder) runs first to copy tag and text, and the three video fields are then read
     * from the same builder. Because the values are copied, later changes to the builder do not
     * reach this instance.
     */
    protected RSShareVideoContent(Builder builder) {
        super(builder);
        this.contentTitle = builder.contentTitle;
        this.contentDescription = builder.contentDescription;
        this.videoUri = builder.videoUri;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public static class Builder extends RSShareContent.Builder<RSShareVideoContent, RSShareVideoContent.Builder> {

        private String contentDescription;
        private String contentTitle;
        private Uri videoUri;

        public RSShareVideoContent.Builder setContentDescription(String contentDescription){
            this.contentDescription = contentDescription;
            return this;
        }

        public RSShareVideoContent.Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public RSShareVideoContent.Builder setVideoUri(Uri uri) {
            this.videoUri = uri;
            return this;
        }

        @Override
        public RSShareVideoContent build() {
            return new RSShareVideoContent(this);
        }
    }
}
