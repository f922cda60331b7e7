/*
 * Photo share payload: its Builder adds a photo Uri to the inherited tag and text. build() passes
 * the builder to the constructor, which copies all three into the new instance.
 */
package com.solrotra.sdk.oversea.na.share.model;

import android.net.Uri;

public class RSSharePhotoContent extends RSShareContent<RSSharePhotoContent, RSSharePhotoContent.Builder> {

    /**
     * Set once in the constructor; it stays null if setPhotoUri was never called.
     */
    private final Uri photoUri;

    protected RSSharePhotoContent(Builder builder) {
        super(builder);
        this.photoUri = builder.photoUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public static class Builder extends RSShareContent.Builder<RSSharePhotoContent, RSSharePhotoContent.Builder>{

        private Uri photoUri;

        public RSSharePhotoContent.Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            return this;
        }
        @Override
        public RSSharePhotoContent build() {
            return new RSSharePhotoContent(this);
        }
    }

}
