/*
 * A builder-style dialog. The setters store a title, a message, button texts and listeners, and
 * onCreateView reads these fields to build the view, so only values set before the view is built
 * appear. Each button click first calls its listener with the matching DialogInterface constant,
 * then dismisses according to that button's own flag.
 */
package com.solrotra.sdk.oversea.en.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.framework.view.dialog.BaseDialog;

/**
 * The SDK's prompt: an optional title, a message and up to two buttons. A button tells its listener
 * (BUTTON_POSITIVE or BUTTON_NEGATIVE) and then dismisses the dialog, unless it was made
 * non-dismissing.
 */
public class AlertDialogBuilder extends BaseDialog<AlertDialogBuilder> implements View.OnClickListener {

    /**
     * Set only from a resource; left null, it hides the title view.
     */
    private CharSequence title;
    private CharSequence message;
    /**
     * Button text resources; 0, the default, means no button, and bindButton hides it.
     */
    private int positiveText;
    private int negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean negativeDismiss = true;
    private boolean positiveDismiss = true;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder setTitleRes(int titleRes) {
        this.title = mContext.getString(titleRes);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Same as setMessageRes; the message becomes the resolved string.
     */
    public AlertDialogBuilder setMessage(int messageRes) {
        return setMessageRes(messageRes);
    }

    public AlertDialogBuilder setMessageRes(int messageRes) {
        this.message = mContext.getString(messageRes);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        this.positiveText = textRes;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        this.negativeText = textRes;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Whether each button also dismisses the dialog (both do by default).
     */
    public AlertDialogBuilder setButtonsDismissible(boolean negative, boolean positive) {
        this.negativeDismiss = negative;
        this.positiveDismiss = positive;
        return this;
    }

    /**
     * false: neither the back key nor a touch outside closes the dialog, only its buttons.
     */
    public AlertDialogBuilder setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
        return this;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_dialog_alert, null);
        TextView titleView = view.findViewById(R.id.rs_tv_alert_title);
        titleView.setText(title);
        // Hidden whenever no title was set, so the message sits at the top.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.rs_tv_alert_message)).setText(message);
        bindButton(view.findViewById(R.id.rs_btn_alert_positive), positiveText);
        bindButton(view.findViewById(R.id.rs_btn_alert_negative), negativeText);
        return view;
    }

    /**
     * With textRes 0 the button is hidden and gets no listener, so a missing button can never
     * reach onClick.
     */
    private void bindButton(TextView button, int textRes) {
        if (textRes == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(textRes);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void setUiBeforeShow() {
    }

    @Override
    public void onClick(View v) {
        // Any view that is not the positive button counts as negative; only the two bound buttons
        // carry this listener.
        boolean positive = v.getId() == R.id.rs_btn_alert_positive;
        DialogInterface.OnClickListener listener = positive ? positiveListener : negativeListener;
        if (listener != null) {
            // The listener runs before any dismiss. For example, with setButtonsDismissible(true,
            // false), the positive listener is called and the dialog stays open.
            listener.onClick(this, positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }
        if (positive ? positiveDismiss : negativeDismiss) {
            dismiss();
        }
    }
}
