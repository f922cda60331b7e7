/*
 * Offers a choice of payment route in a dialog and reports the user's choice to a
 * DialogInterface.OnClickListener; cancellations also go to a RastarCallback with code 5003.
 * create stores the PayInfo, callback and listener before it calls show, because onCreate runs
 * during the first show and reads payInfo for the other-payment title. show registers a user
 * observer and every dismiss unregisters it, so the dialog closes itself when the observer reports
 * the user as invalid.
 */
package com.solrotra.sdk.oversea.en.payselector;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.base.RSBaseDialog;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.observer.UserObserver;

public class PaymentSelectorDialog extends RSBaseDialog implements View.OnClickListener {


    /**
     * Only create sets these, and it does so before show, because onCreate reads payInfo and the
     * cancel paths call callback.
     */
    private PayInfo payInfo;
    private RastarCallback callback;
    private TextView otherPayText;
    private DialogInterface.OnClickListener listener;

    /**
     * Closes the dialog when the user becomes invalid; it is registered in show and removed in
     * dismiss, so it does not outlive the dialog.
     */
    private final UserObserver userObserver = new UserObserver() {
        @Override
        public void onUserInvalid() {
            PaymentSelectorDialog.this.dismiss();
        }
    };

    private PaymentSelectorDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        RastarSdkUser.getInstance().unregisterObserver(userObserver);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.rastar_sdk_dialog_payment_selector);

        otherPayText = findViewById(R.id.rs_tv_pay_selector_other_pay);
        findViewById(R.id.rs_ibtn_pay_selector_close).setOnClickListener(this);
        findViewById(R.id.rs_ll_pay_selector_google_pay).setOnClickListener(this);
        findViewById(R.id.rs_ll_pay_selector_other_pay).setOnClickListener(this);

        setCancelable(true);
        // Outside touches are turned off below, so the back key is how the user cancels here. That
        // cancel reports 5003 to callback but, unlike the close button, does not reach the
        // listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                LogUtils.d("user cancel pay. on click back key down.");
                callback.onResult(new RastarResult(5003, null, "user cancel pay."));
            }
        });
        setCanceledOnTouchOutside(false);

        // A missing or empty other_pay_title extra falls back to the default string resource.
        String payTitle = payInfo.getStringExtra("other_pay_title");
        if(TextUtils.isEmpty(payTitle)){
            otherPayText.setText(R.string.rastar_sdk_other_payment);
        }else {
            otherPayText.setText(payTitle);
        }
    }

    @Override
    public void show() {
        RastarSdkUser.getInstance().registerObserver(userObserver);
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close button reports to callback with 5003, as the back-key cancel does, and to the
        // listener with which = 1. The two payment rows only reach the listener, with which = 2
        // and 3 respectively. Each branch dismisses first, which also unregisters the observer.
        if (R.id.rs_ibtn_pay_selector_close == id) {
            dismiss();
            LogUtils.d("user cancel pay. on click cancel btn.");
            callback.onResult(new RastarResult(5003, null, "user cancel pay."));
            if(listener !=null){
                listener.onClick(this, 1);
            }
        } else if (R.id.rs_ll_pay_selector_google_pay == id) {
            dismiss();
            if(listener !=null){
                listener.onClick(this, 2);
            }
        }else if (R.id.rs_ll_pay_selector_other_pay == id) {
            dismiss();
            if(listener !=null){
                listener.onClick(this, 3);
            }
        }
    }

    /**
     * Builds the dialog and shows it at once, so the returned dialog is already on screen.
     */
    public static PaymentSelectorDialog create(@NonNull Context context, @NonNull PayInfo payInfo, DialogInterface.OnClickListener listener, RastarCallback callback) {
        PaymentSelectorDialog dialog = new PaymentSelectorDialog(context);
        dialog.setPayInfoAndCallback(payInfo, callback);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    private void setPayInfoAndCallback(PayInfo payInfo, RastarCallback callback) {
        this.payInfo = payInfo;
        this.callback = callback;
    }

    private void setListener(DialogInterface.OnClickListener listener){
        this.listener = listener;
    }
}
