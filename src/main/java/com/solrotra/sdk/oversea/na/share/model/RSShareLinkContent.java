/*
 * Link share payload: its Builder adds a link Uri to the inherited tag and text. build() passes
 * the builder to the constructor, which copies all three.
 */
package com.solrotra.sdk.oversea.na.share.model;

import android.net.Uri;

public class RSShareLinkContent extends RSShareContent<RSShareLinkContent, RSShareLinkContent.Builder> {

    private final Uri linkUri;

    protected RSShareLinkContent(Builder builder) {
        super(builder);
        linkUri = builder.linkUri;
    }

    public Uri getLinkUri() {
        return linkUri;
    }


    public static class Builder extends RSShareContent.Builder<RSShareLinkContent, RSShareLinkContent.Builder> {

        private Uri linkUri;

        /**
         * Returns the concrete builder, so this chains with the inherited setters; null is stored
         * as given.
         */
        public RSShareLinkContent.Builder setLinkUri(Uri uri) {
            this.linkUri = uri;
            return this;
        }

        @Override
        public RSShareLinkContent build() {
            return new RSShareLinkContent(this);
        }
    }
}
