/*
 * Listens for window insets on the dialog's decor view and passes the display cutout's safe
 * margins to OnWindowSafeInsetsUpdate. Subclasses override that hook to pad their content. The
 * listener is installed in onCreate, so it is only active once the dialog has been created.
 */
package com.solrotra.sdk.oversea.na.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

/**
 * A full-window SDK dialog: like BaseActivity, it reports the display cutout's safe insets to
 * OnWindowSafeInsetsUpdate.
 */
public class RSBaseDialog extends android.app.Dialog {

    public RSBaseDialog(@NonNull Context context) {
        super(context);
    }

    public RSBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window there is no decor view to listen on, so no inset updates are ever
        // delivered.
        if (getWindow() == null) {
            return;
        }
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                // DisplayCutout exists only from API 28 (Android P). On older devices the hook is
                // never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    // On a screen without a cutout the hook is not called, so subclasses keep
                    // whatever padding they set before.
                    if (cutout != null) {
                        OnWindowSafeInsetsUpdate(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
                    }
                }
                // The insets are handed back unchanged, and the listener consumes none of them.
                return insets;
            }
        });
    }

    /**
     * 安全区域更新通知
     */
    protected void OnWindowSafeInsetsUpdate(int left, int top, int right, int bottom) {
    }
}
