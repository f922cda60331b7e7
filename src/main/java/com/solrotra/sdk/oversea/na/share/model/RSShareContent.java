/*
 * Base for share payloads carrying an optional tag and text. Each subclass pairs with a Builder
 * subclass: the setters fill the builder, and build() passes it to the protected constructor,
 * which copies the values.
 */
package com.solrotra.sdk.oversea.na.share.model;

public abstract class RSShareContent<P extends RSShareContent,B extends RSShareContent.Builder> {
    private String tag;
    private String text;

    protected RSShareContent(Builder builder) {
        this.tag = builder.tag;
        this.text = builder.text;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public static abstract class Builder<P extends RSShareContent,B extends RSShareContent.Builder> {

        private String tag;
        private String text;

        public B setTag(String tag) {
            this.tag = tag;
            // The unchecked cast returns the concrete builder type, so chained calls such as
            // setTag(..).setPhotoUri(..) compile.
            return (B) this;
        }

        public B setText(String text) {
            this.text = text;
            return (B) this;
        }

        public abstract P build();
    }
}
