/*
 * A compound view that inflates its layout into itself and exposes a title and a back-click hook.
 * Click wiring is fixed in the constructor: both buttons report to the inflating context only when
 * that context itself implements OnClickListener.
 */
package com.solrotra.sdk.oversea.en.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;

/**
 * The title bar of the SDK's screens: back, title, close. Back and close clicks go to the hosting
 * activity when it listens for clicks (BaseActivity hands them to the top fragment).
 */
public class RSTitleBar extends RelativeLayout {

    public static final int ID_BACK = R.id.rs_btn_title_bar_back;
    public static final int ID_CLOSE = R.id.rs_btn_title_bar_close;
    /**
     * BACK_BUTTON_ID and CLOSE_BUTTON_ID are the same ids as ID_BACK and ID_CLOSE, so comparing
     * with either name matches the same click.
     */
    public static final int BACK_BUTTON_ID = ID_BACK;
    public static final int CLOSE_BUTTON_ID = ID_CLOSE;

    private final TextView titleView;
    private final View backButton;

    public RSTitleBar(Context context) {
        this(context, null);
    }

    public RSTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the layout's children become children of this view, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.rastar_sdk_view_title_bar, this, true);
        titleView = findViewById(R.id.rs_tv_title_bar_title);
        backButton = findViewById(ID_BACK);
        // The check is on the context object itself; a wrapper around the activity fails it, and
        // then neither button gets a listener.
        if (context instanceof OnClickListener) {
            backButton.setOnClickListener((OnClickListener) context);
            findViewById(ID_CLOSE).setOnClickListener((OnClickListener) context);
        }
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Replaces the listener for the back button only; the close button keeps the one set in the
     * constructor.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
