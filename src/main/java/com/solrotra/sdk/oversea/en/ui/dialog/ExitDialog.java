/*
 * Builds the exit prompt from optional logout data. The banner image loads through Picasso and
 * becomes clickable only when the data allows it. The message names the app when an app name is
 * present. Confirm dismisses the dialog and then reports BUTTON_POSITIVE to the exit listener;
 * cancel only dismisses.
 */
package com.solrotra.sdk.oversea.en.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.core.init.entity.LogoutDialogData;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.framework.view.dialog.BaseDialog;
import com.squareup.picasso.Picasso;

/**
 * Asks the player to confirm leaving the game. With the init answer's logout data switched on
 * (state 1) it also shows that banner, which opens its target page.
 */
public class ExitDialog extends BaseDialog<ExitDialog> implements View.OnClickListener {

    /**
     * May be null; both the banner and the app-name message then fall back to the layout's
     * defaults.
     */
    private LogoutDialogData logoutData;
    private DialogInterface.OnClickListener exitListener;

    public ExitDialog(Context context) {
        super(context);
    }

    public ExitDialog setLogoutData(LogoutDialogData logoutData) {
        this.logoutData = logoutData;
        return this;
    }

    public ExitDialog setOnExitListener(DialogInterface.OnClickListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rastar_sdk_dialog_exit, null);
        view.findViewById(R.id.rs_btn_exit_confirm).setOnClickListener(this);
        view.findViewById(R.id.rs_btn_exit_cancel).setOnClickListener(this);
        ImageView banner = view.findViewById(R.id.rs_iv_exit_banner);
        // Null data, any state other than 1, or an empty URL hides the banner. The banner's click
        // listener is set only here, where logoutData is non-null, and onClick relies on that.
        if (logoutData != null && logoutData.getState() == 1 && !TextUtils.isEmpty(logoutData.getDialog_url())) {
            Picasso.get().load(logoutData.getDialog_url()).into(banner);
            banner.setOnClickListener(this);
        } else {
            banner.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Runs on the already built view; without an app name, the layout's own message stays.
        if (logoutData != null && !TextUtils.isEmpty(logoutData.getApp_name())) {
            ((TextView) findViewById(R.id.rs_tv_exit_message)).setText(mContext.getString(R.string.rastar_sdk_exit_game_named, logoutData.getApp_name()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rs_iv_exit_banner) {
            // The banner opens its target page and returns, so the dialog stays open.
            SDKWebUtils.openUrlByBrowser(mContext, logoutData.getTarget_url());
            return;
        }
        // The dialog is dismissed before the listener is called; for cancel, this dismiss is the
        // only effect.
        dismiss();
        if (id == R.id.rs_btn_exit_confirm && exitListener != null) {
            exitListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
