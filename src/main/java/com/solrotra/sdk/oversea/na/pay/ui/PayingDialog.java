/*
 * Shows a payment page in a WebView inside a dialog and turns the page's JavaScript callbacks into
 * a single payment result for the caller. setPayParams must set the callback and URL before the
 * first show, because onCreate builds the WebView and loads the URL. The page calls PayJsBridge
 * under the name payUtils; each bridge method posts a status code to a main-thread Handler.
 * handleMessage then stops loading, dismisses the dialog and dispatches to the matching result
 * method. Every result method reports to the callback (or shows a toast when there is none) and
 * asks PayAnalyzer to schedule an order status query. While the dialog is shown it watches the
 * user session and closes itself if the user becomes invalid.
 */
package com.solrotra.sdk.oversea.na.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.R;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.base.RSBaseDialog;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.framework.view.debug.DebugDialog;
import com.solrotra.sdk.oversea.na.framework.view.loading.LoadingDialog;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebCallback;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebChromeClient;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebJsInterface;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebview;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebviewClient;
import com.solrotra.sdk.oversea.na.pay.analyze.PayAnalyzer;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.observer.UserObserver;

import java.util.HashMap;
import java.util.Map;

public class PayingDialog extends RSBaseDialog implements View.OnClickListener, Handler.Callback {
    private SdkWebview webView;
    private SdkWebChromeClient chromeClient;
    private SdkWebviewClient webViewClient;
    private String url;
    private RastarCallback callback;
    /**
     * The context passed to the constructor.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Uses the main looper with this dialog as its callback, so bridge calls that arrive on the
     * WebView's JavaScript thread are handled on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    public PayingDialog(Context context) {
        super(context, R.style.rastar_sdk_service_center_activity_theme);
        this.context = context;
    }

    @Override
    protected void OnWindowSafeInsetsUpdate(int left, int top, int right, int bottom) {
        super.OnWindowSafeInsetsUpdate(left, top, right, bottom);
        View rlRoot = findViewById(R.id.rs_rl_paying_dialog_root);
        if (rlRoot != null) {
            rlRoot.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            RastarSdkUser.getInstance().unregisterObserver(userObserver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        try {
            if (webView != null) {
                webView.stopLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isShowing()) {
            // Dialog.dismiss does not call the cancel listener, so closing here does not also send
            // a cancel result.
            dismiss();
        }

        switch (message.what) {
            case StatusCode.SDK_PAY_SUCCESS:
                onPaySuccess();
                break;
            case StatusCode.SDK_PAY_FAIL:
                onPayFail("pay fail.");
                break;
            case StatusCode.SDK_PAY_CANCEL:
                onPayCancel("pay cancel.");
                break;
            case StatusCode.SDK_PAY_PENDING:
                onPayPending("Pay pending");
                break;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hiding the soft keyboard at first and resizing for it keeps the page's input fields
        // visible once the keyboard opens.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        initView();
        SDKWebUtils.handleWebViewSoftKeyboard(webView);
    }

    @Override
    public void show() {
        super.show();
        // Registered on every show and removed in dismiss, so onUserInvalid can only close a
        // dialog that is on screen.
        RastarSdkUser.getInstance().registerObserver(userObserver);
        Map<String, Object> params = new HashMap<>();
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if (modelBridge != null) {
            // sdkregion is added only when a model bridge exists; otherwise the event is sent with
            // empty parameters.
            params.put("sdkregion", modelBridge.getSdkRegion());
        }
        RastarSdkTrack.getInstance().eventTracking("show_topup_sdkregion_index", params);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 展示加载进度框
     */
    private void showLoading() {
        // The loading dialog can be closed with back but not by touching outside. It is shown only
        // while this dialog is visible, so a page that starts loading after dismissal shows no
        // spinner.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 网页回调
     */
    private SdkWebCallback webCallback = new SdkWebCallback() {
        @Override
        public void startBrowsingIntent(String url) {

        }

        @Override
        public void loadStart(String url) {
            // Each page load start shows the spinner; dismissLoading clears the reference, so a
            // new spinner is built for the next load.
            showLoading();
        }

        @Override
        public void shouldOverrideUrlLoading(String url) {
        }

        @Override
        public void loadFinish(String url) {
            try {
                dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loading(int newProgress) {
            // Progress is shown as text, for example 45 becomes " 45 %"; nothing happens when no
            // spinner is visible.
            updateLoadingMessage(" " + newProgress + " %");
        }

        @Override
        public void loadError(String url, String e) {
            // Load errors report a payment failure with a fixed message, while the raw error text
            // is only shown in the toast.
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, "network exception. load payinfo error."));
            }
            try {
                dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // In finally, so the error toast appears even when dismiss throws.
                showToast(e);
            }
        }
    };

    public void initView() {
        setContentView(R.layout.rastar_sdk_pay_pay_ing_dialog);
        webView = findViewById(R.id.rs_ppid_webview);
        setCanceledOnTouchOutside(false);
        // Back can cancel the dialog but touching outside cannot; cancelling goes through the
        // listener below and reports a cancel.
        setCancelable(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtils.d("in paying. user cancel pay. on click back key down.");
                onPayCancel("User canceled");
            }
        });
        initWebView();
    }

    /*
     * 隐藏加载进度框
     */
    private void dismissLoading() {
        // The reference is cleared even when the spinner was not visible.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        chromeClient = new SdkWebChromeClient(getContext(), webCallback);
        webViewClient = new SdkWebviewClient(getContext(), webCallback);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // The bridge is built after webView is assigned in initView, because its constructor
        // passes that field on. The page reaches it as window.payUtils.
        webView.addJavascriptInterface(new PayJsBridge(RastarSdkCore.getInstance().getActivity()), "payUtils");
        webView.getSettings().setDomStorageEnabled(true);
        String originalUa = webView.getSettings().getUserAgentString();
        // A fixed suffix is added to the default user agent so the page can detect that it is
        // running inside this SDK.
        webView.getSettings().setUserAgentString(originalUa + "/RaStar/OverSea/Android");
        webView.loadUrl(url);
        // Colour 0 is fully transparent, so the dialog theme shows through until the page draws.
        webView.setBackgroundColor(0);
    }

    /**
     * 设置支付参数
     * @param callback
     * @param url
     */
    public void setPayParams(RastarCallback callback, String url) {
        // Must be called before the first show: onCreate loads url into the WebView, and later
        // changes to url are not reloaded.
        this.callback = callback;
        this.url = url;
    }

    /**
     * 支付成功
     */
    private void onPaySuccess() {
        if (callback != null) {
            // The channel tracking event is sent only when a callback is present; without one, the
            // user just sees a toast.
            callback.onResult(new RastarResult(StatusCode.SDK_PAY_SUCCESS, null, "pay successfully."));
            RastarSdkTrack.getInstance().channelEventTracking("pay_success", null);
        } else {
            showToast("pay successfully");
        }
        // A reported success is still checked with the server through an order query.
        PayAnalyzer.getInstance().scheduleOrderQuery();
    }

    /**
     * 支付失败
     * @param message
     */
    private void onPayFail(String message) {
        if (callback != null) {
            callback.onResult(new RastarResult(StatusCode.SDK_PAY_FAIL, null, message));
        } else {
            showToast(message);
        }

        // Failures are also shown in the debug dialog and sent as an error report, regardless of
        // whether a callback exists.
        DebugDialog.showDebugDialog(getContext(), "error_pay", message);
        RastarSdkTrack.getInstance().collectError("error_pay", message);

        PayAnalyzer.getInstance().scheduleOrderQuery();
    }

    /**
     * 更新加载提示语
     * @param message
     */
    private void updateLoadingMessage(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMessage(message);
        }
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Methods marked JavascriptInterface can be called by the page. They run on the WebView's own
     * thread, so each one only posts a status code to the dialog's handler instead of touching the
     * UI directly.
     */
    public class PayJsBridge extends SdkWebJsInterface {

        public PayJsBridge(Activity activity) {
            super(activity, PayingDialog.this.webView);
        }

        @Override
        @JavascriptInterface
        public void payClose() {
            super.payClose();
            // Closing from the page is treated as a user cancel.
            PayingDialog.this.handler.sendEmptyMessage(StatusCode.SDK_PAY_CANCEL);

        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            super.paySuccess();
            PayingDialog.this.handler.sendEmptyMessage(StatusCode.SDK_PAY_SUCCESS);


        }

        @Override
        @JavascriptInterface
        public void payFail() {
            super.payFail();
            PayingDialog.this.handler.sendEmptyMessage(StatusCode.SDK_PAY_FAIL);
        }

        @JavascriptInterface
        public void payPending() {
            LogUtils.d("Pay pending(unknown result)");
            PayingDialog.this.handler.sendEmptyMessage(StatusCode.SDK_PAY_PENDING);
        }

        @JavascriptInterface
        public void chooseLanguage(String languageStr) {
        }

        @JavascriptInterface
        public void openUrlWithBrowser(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // NEW_TASK allows the browser to be started from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PayingDialog.this.getContext().startActivity(intent);
        }

        @Override
        public void payDismiss(int result) {
            super.payDismiss(result);
            PayingDialog.this.handler.sendEmptyMessage(result);
        }

    }

    private void onPayCancel(String message) {
        if (callback != null) {
            // The callback always gets the fixed text "pay cancel."; message is used only for the
            // toast, for example "User canceled" after back is pressed.
            callback.onResult(new RastarResult(StatusCode.SDK_PAY_CANCEL, null, "pay cancel."));
        } else {
            showToast(message);
        }
        PayAnalyzer.getInstance().scheduleOrderQuery();
    }

    /**
     * Pending results are reported to the caller like the other outcomes, and the later order
     * query can still confirm the payment.
     */
    private void onPayPending(String message) {
        if (callback != null) {
            callback.onResult(new RastarResult(StatusCode.SDK_PAY_PENDING, null, "pay pending."));
        } else {
            showToast(message);
        }
        PayAnalyzer.getInstance().scheduleOrderQuery();
    }

    private final UserObserver userObserver = new UserObserver() {
        @Override
        public void onUserInvalid() {
            // Closes the dialog without sending any payment result to the callback.
            if (isShowing()) {
                dismiss();
            }
        }
    };
}
