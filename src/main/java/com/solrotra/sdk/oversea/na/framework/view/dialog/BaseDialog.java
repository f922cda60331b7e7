/*
 * Lays out the SDK's small dialogs. onCreate runs a fixed order: compute the height cap, ask the
 * subclass for its view, wrap it in a frame that caps its measured height, size the window, and
 * only then let the subclass fill in its data. Subclasses supply just the two abstract methods and
 * may override setMaxHeight.
 */
package com.solrotra.sdk.oversea.na.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Base of the SDK's small dialogs: the subclass makes the content view; the dialog is at most
 * 90% of the screen wide and mMaxHeight high.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected int mMaxHeight;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Must come before any content is set, which onCreate does later; requesting a window
        // feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    /**
     * Fills the views in once they exist, before the dialog shows.
     */
    public abstract void setUiBeforeShow();

    public void setMaxHeight() {
        // Runs before the content is measured, so an override here changes the cap used by the
        // frame; e.g. a 1920 px tall screen gives 1728.
        mMaxHeight = mDisplayMetrics.heightPixels * 9 / 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxHeight();
        final View content = onCreateView();
        FrameLayout frame = new FrameLayout(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The parent's height spec is replaced with AT_MOST the cap, so taller content is
                // held to the cap while shorter content keeps its own height.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST));
            }
        };
        frame.addView(content);
        // Width is 90% of the screen width, e.g. 1080 px gives 972.
        setContentView(frame, new ViewGroup.LayoutParams(mDisplayMetrics.widthPixels * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            // A transparent background drops the default dialog frame, so only the content view's
            // own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window itself is sized too, so the dialog is that wide and not just the content
            // inside it.
            window.setLayout(mDisplayMetrics.widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs last, so the subclass can find and fill the views made by onCreateView.
        setUiBeforeShow();
    }
}
