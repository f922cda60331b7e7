/*
 * Message share payload with only the inherited tag and text; its Builder's build() passes the
 * builder to the constructor, which copies both.
 */
package com.solrotra.sdk.oversea.na.share.model;

public final class RSShareMessageContent extends RSShareContent<RSShareMessageContent, RSShareMessageContent.Builder> {

    protected RSShareMessageContent(Builder builder) {
        super(builder);
    }

    public static class Builder extends RSShareContent.Builder<RSShareMessageContent, RSShareMessageContent.Builder> {

        @Override
        public RSShareMessageContent build() {
            return new RSShareMessageContent(this);
        }
    }
}
