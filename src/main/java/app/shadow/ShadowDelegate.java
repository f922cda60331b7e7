/*
 * Lets a shadow-drawing component check compat padding, set the background drawable and apply
 * shadow padding on the view it decorates.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ShadowDelegate {
    boolean isCompatPaddingEnabled();

    void setBackgroundDrawable(@Nullable Drawable background);

    void setShadowPadding(int left, int top, int right, int bottom);
}
