/*
 * Shows a web page from the launching intent's "url" extra in a WebView, with a loading dialog, a
 * per-page load timeout and limited retries. onCreate configures the WebView and posts
 * MSG_LOAD_URL to a main-looper Handler; handleMessage loads, shows errors or closes the activity.
 * LocalWebViewClient tracks page start and finish, arms a timeout runnable on WebViewHandler, and
 * keeps per-URL load counts and times through WebviewUtils. That stored state is cleared in
 * onDestroy. Page JavaScript can close or reload the page through the "webUtils" bridge, and every
 * exit path goes through finish(), which reports RESULT_CANCELED.
 */
package com.solrotra.sdk.oversea.na.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.NetworkUtils;
import com.solrotra.sdk.library.utils.ResourceUtils;
import com.solrotra.sdk.oversea.na.R;
import com.solrotra.sdk.oversea.na.base.BaseActivity;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.framework.view.loading.LoadingDialog;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebCallback;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebChromeClient;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebJsInterface;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebview;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebviewClient;
import com.solrotra.sdk.oversea.na.framework.webwrapper.WebViewHandler;
import com.solrotra.sdk.oversea.na.framework.webwrapper.WebviewUtils;

import java.util.Locale;

public class ServiceCenterActivity extends BaseActivity implements Handler.Callback {


    private static final String TAG = "ServiceCenterActivity: ";
    /**
     * Upper bound on stored load counts for a URL; once the count reaches it, a timeout shows the
     * error tips instead of reloading.
     */
    private static final int RETRY_LOAD_COUNTS = 3;
    private static final int MSG_LOAD_URL = 3;
    private static final int MSG_CLOSE = 1;
    private static final int MSG_SHOW_ERROR_TIPS = 2;
    private SdkWebview mWebView;
    private LoadingDialog mLoadingDialog;
    private String currentUrl;
    /**
     * Milliseconds a page may take between onPageStarted and onPageFinished before the timeout
     * runnable reports ERROR_TIMEOUT.
     */
    private long LOAD_TIMEOUT = 5000;
    /**
     * The single pending timeout check; only one is kept, so it must be removed before a new one
     * is armed.
     */
    private Runnable runnable;
    /**
     * Receives progress from SdkWebChromeClient; only the progress value is used, to relabel the
     * loading dialog.
     */
    private SdkWebCallback mWebCallback = new SdkWebCallback() {
        @Override
        public void loading(int newProgress) {
            // Builds a plain percentage, for example 42 becomes "42%"; the text is dropped if the
            // dialog is not showing.
            updateLoadingDialog(String.format(Locale.getDefault(), "%s%d%%", "", newProgress));
        }

        @Override
        public void shouldOverrideUrlLoading(String url) {

        }

        @Override
        public void loadError(String url, String error) {

        }

        @Override
        public void loadFinish(String url) {

        }

        @Override
        public void loadStart(String url) {

        }
    };
    private SdkWebChromeClient sdkWebChromeClient;
    private boolean isTransparent = false;
    /**
     * Cancels the pending timeout so a finished or failed page is not reported as timed out later.
     */
    private void removeTimeoutCheckingRunnable() {
        if (runnable != null) {
            WebViewHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Drives the timeout, retry and loading-dialog logic around each page load.
     */
    private class LocalWebViewClient extends SdkWebviewClient {

        public LocalWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            printLog("myWeb onReceivedError");
            // Any error, real or synthetic, ends the current timeout check so it cannot fire a
            // second time.
            removeTimeoutCheckingRunnable();
            if (WebViewClient.ERROR_TIMEOUT == errorCode) {
                int errorCounts = WebviewUtils.getUrlLoadCount(ServiceCenterActivity.this, failingUrl);
                // Example: a stored count of 2 becomes 3 and the page reloads; the next timeout
                // sees 3, which is not below 3, and shows the error tips.
                if (errorCounts < RETRY_LOAD_COUNTS) {
                    errorCounts++;
                    printLog("超时处理，准备加载第" + errorCounts + "次");
                    WebviewUtils.setUrlLoadCount(ServiceCenterActivity.this, failingUrl, errorCounts);
                    // The reload uses currentUrl, the last started page, not necessarily the URL
                    // from the intent.
                    mHandler.sendEmptyMessageDelayed(MSG_LOAD_URL, 500L);
                } else {

                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_ERROR_TIPS, 200L);
                }
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_ERROR_TIPS, 200L);
            }

        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            printLog("myWeb onPageStarted");
            super.onPageStarted(view, url, favicon);
            // Kept so that retries and enRefresh reload the page the WebView is actually on.
            currentUrl = url;
            LogUtils.e("请求地址： " + url);
            // Replaces any earlier check, for example when a redirect starts a new page before the
            // previous one finished.
            removeTimeoutCheckingRunnable();
            runnable = new Runnable() {
                @Override
                public void run() {
                    printLog("myWeb timeout..");
                    // A timeout is routed through onReceivedError so it shares the retry and error
                    // path with real network errors.
                    LocalWebViewClient.this.onReceivedError(view, WebViewClient.ERROR_TIMEOUT, ResourceUtils.getStringByName("rastar_sdk_load_error_tips", getServiceCenterActivity()), url);

                }
            };
            WebViewHandler.postDelayed(runnable, LOAD_TIMEOUT);
            // The start time is stored so onPageFinished can tell whether the page finished within
            // LOAD_TIMEOUT.
            WebviewUtils.setUrlLoadTime(ServiceCenterActivity.this, url, System.currentTimeMillis());
            showWaitDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            printLog("myWeb onPageFinished");
            super.onPageFinished(view, url);
            removeTimeoutCheckingRunnable();
            // Asks WebviewUtils whether the time since the stored start time of this URL is within
            // LOAD_TIMEOUT.
            boolean loadedBeforeTimeout = WebviewUtils.isLoadOneTime(ServiceCenterActivity.this, url, LOAD_TIMEOUT);
            if (loadedBeforeTimeout) {
                printLog("当前页面:超时前加载完成");
                // A timely load resets the retry count to 1 for this URL.
                WebviewUtils.setUrlLoadCount(ServiceCenterActivity.this, url, 1);
            } else {
                printLog("当前页面:超时后加载完成");
            }
            hideWaitDialog();
            // The WebView stays invisible from onCreate until the first page finishes, so no
            // half-loaded page is shown.
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        final ServiceCenterActivity getServiceCenterActivity() {
            return ServiceCenterActivity.this;
        }
    }

    private void hideWaitDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * JavaScript bridge registered as "webUtils"; its calls arrive off the main thread, so it only
     * posts messages to mHandler.
     */
    private class WebViewJsInterface extends SdkWebJsInterface {

        public WebViewJsInterface(Context context) {
            super((Activity) context, mWebView);
        }

        @JavascriptInterface
        @Override
        public void enClose() {
            super.enClose();
            printLog("wap 调用enClose");
            // Closing goes through the main-looper handler instead of calling finish() directly
            // from the bridge thread.
            mHandler.sendEmptyMessage(MSG_CLOSE);
        }

        @JavascriptInterface
        public void enRefresh() {
            printLog("wap 调用enRefresh");
            // Reloads currentUrl after 200 ms through the same path as the initial load, including
            // the network check.
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_URL, 200L);

        }

    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    public void finish() {
        // Every exit, whether close button, back key, bridge call or error, reports
        // RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setFinishOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        currentUrl = getIntent().getStringExtra("url");
        printLog("load url ：" + currentUrl);
        // With no URL the layout is never set and mWebView stays null; the activity closes at
        // once, and onDestroy allows for the null view.
        if (TextUtils.isEmpty(currentUrl)) {
            mHandler.sendEmptyMessage(MSG_CLOSE);
            return;
        }
        setContentView(R.layout.rastar_sdk_dialog_service_center);

        mWebView = findViewById(R.id.rastar_sdk_service_center_webview);


        findViewById(R.id.rastar_sdk_ibtn_service_center_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        mWebView.setEnableHardwareAccelerated(true);
        sdkWebChromeClient = new SdkWebChromeClient(this, mWebCallback);
        mWebView.setDownloadListener(new WebViewDownloadListener());
        mWebView.setWebViewClient(new LocalWebViewClient(this));
        mWebView.setWebChromeClient(sdkWebChromeClient);

        // Remote WebView debugging is switched on only when the Debug_Switch property is true and
        // the API level is at least KITKAT.
        if (RSProperties.getInstance().getBoolean("Debug_Switch", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Appends a marker to the default user agent so the server can recognise requests from
        // this screen.
        String ua = userAgent + "/RaStar/OverSea/Android";
        mWebView.getSettings().setUserAgentString(ua);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode exists only from LOLLIPOP on; compatibility mode lets some insecure
        // subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        mWebView.addJavascriptInterface(new WebViewJsInterface(this), "webUtils");
        // The first load is posted with a delay instead of run inline, so it goes through
        // handleMessage and the network check after setup finishes.
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_URL, 100L);
        mWebView.setVisibility(View.INVISIBLE);
        SDKWebUtils.handleWebViewSoftKeyboard(mWebView);
    }

    /**
     * Creates the dialog once and reuses it; does nothing while the activity is finishing, so no
     * dialog is shown on a closing window.
     */
    private void showWaitDialog() {
        if (isFinishing()) {
            return;
        }
        LoadingDialog loadingDialog = mLoadingDialog;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog = loadingDialog;
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Bound to the main looper, so every message, including bridge calls, is handled on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private void printLog(String log) {
        LogUtils.e(TAG + log);
    }

    @Override
    protected void onDestroy() {
        printLog("WebView 被销毁，先关闭加载进度框");
        hideWaitDialog();
        removeTimeoutCheckingRunnable();
        // Drops pending loads, error tips and close messages so none of them runs against a
        // destroyed WebView.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        // Clears the stored per-URL counts and times, so the next launch starts with fresh retry
        // state.
        WebviewUtils.clearWebviewPrefs(ServiceCenterActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CLOSE:
                finish();
                return true;
            case MSG_SHOW_ERROR_TIPS:
                showShortToast(RastarSdkCore.getInstance().getCommonErrorMsg(this));
                mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000L);
                return true;
            case MSG_LOAD_URL:
                if (TextUtils.isEmpty(currentUrl)) {
                    showShortToast(RastarSdkCore.getInstance().getCommonErrorMsg(this));
                    mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000L);
                    return true;
                }
                // Without a connection, no load is tried; the screen shows the common error
                // message and closes.
                if (NetworkUtils.isConnected(this)) {
                    // This handler already runs on the main looper, so runOnUiThread runs this
                    // block at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(currentUrl);
                            if (isTransparent) {
                                mWebView.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    });

                } else {
                    showShortToast(RastarSdkCore.getInstance().getCommonErrorMsg(this));
                    mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000L);
                }
                return true;
        }
        return false;
    }

    /**
     * Downloads are not handled inside the WebView; the download URL is handed to an external
     * browser.
     */
    private class WebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            SDKWebUtils.openUrlByBrowser(ServiceCenterActivity.this, url);
        }
    }


    /**
     * Every key is consumed by returning true; the back key closes the activity instead of moving
     * back in the WebView history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Changes the text only while the dialog is showing, so progress events before onPageStarted
     * or after onPageFinished have no effect.
     */
    private void updateLoadingDialog(String loadingMessage) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setLoadingMessage(loadingMessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the chrome client, which can use results from activities it started.
        if (sdkWebChromeClient != null && sdkWebChromeClient.onActivityResult(requestCode, resultCode, data)) {

        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }




}
