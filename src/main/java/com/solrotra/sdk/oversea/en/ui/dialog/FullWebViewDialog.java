/*
 * Builds, fills and shows a full-screen dialog in one static call. The returned dialog is already
 * showing; the caller can dismiss it, and so can its close button.
 */
package com.solrotra.sdk.oversea.en.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebview;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebviewClient;

/**
 * A full-screen page (the protocol pages) with a title and a close button.
 */
public class FullWebViewDialog {

    public static Dialog showDialog(Context context, String title, String url) {
        // The fullscreen theme gives the page the whole screen with no window title bar.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rastar_sdk_dialog_full_web_view);
        ((TextView) dialog.findViewById(R.id.rs_tv_full_web_title)).setText(title);
        dialog.findViewById(R.id.rs_btn_full_web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        SdkWebview webView = dialog.findViewById(R.id.rs_wv_full_web);
        // The client is set before loadUrl, so the first page load already goes through it.
        webView.setWebViewClient(new SdkWebviewClient(context));
        webView.loadUrl(url);
        // Shown before returning; callers get a visible dialog.
        dialog.show();
        return dialog;
    }
}
