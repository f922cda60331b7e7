/*
 * Applies a custom Typeface to TextViews. A nested Builder loads the font once, from the app's
 * assets or from a file path, and build() copies it into an immutable helper that can then be
 * applied to many views. An empty path or a missing file leaves the typeface null, and the
 * instance setTypeface then leaves the view's current font unchanged.
 */
package com.solrotra.sdk.oversea.na.module.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.File;

public class TypefaceHelper {
    private Typeface mTypeface;

    public static class Builder {
        private Typeface typeface;

        public Builder() {
        }

        public Builder loadTypefaceFromAssets(@NonNull Context context, String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                // An empty path clears any typeface loaded by an earlier call on the same builder
                // instead of keeping it.
                typeface = null;
                return this;
            }
            this.typeface = Typeface.createFromAsset(context.getAssets(), filePath);
            return this;
        }

        public Builder loadTypefaceFromFile(String fontPath) {
            if (TextUtils.isEmpty(fontPath)) {
                typeface = null;
                return this;
            }
            File fontFile = new File(fontPath);
            // A path that does not exist yields null rather than an exception, so build() still
            // succeeds with no font.
            if(fontFile.exists()) {
                this.typeface = Typeface.createFromFile(fontFile);
            }else {
                this.typeface = null;
            }

            return this;
        }

        public TypefaceHelper build() {
            return new TypefaceHelper(this);
        }
    }

    /**
     * Applies the given typeface directly, null included, so unlike the instance method this can
     * reset a view to the default font.
     */
    public static void setTypeface(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }

    private TypefaceHelper(Builder builder) {
        mTypeface = builder.typeface;
    }

    public void setTypeface(TextView view) {
        if (view == null) {
            return;
        }
        // A null typeface from the builder means the view keeps whatever font it already has.
        if (mTypeface != null) {
            view.setTypeface(mTypeface);
        }
    }
}
