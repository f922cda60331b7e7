/*
 * Shows one URL, taken from the launching intent's "url" extra, in a full-screen web view whose
 * window copies system UI and cutout settings from the game activity held by the SDK core. Loading
 * runs through a main-looper Handler: onCreate queues a load message, the nested web client starts
 * a timeout runnable on each page start, and each timeout queues another load until a per-URL
 * counter reaches three. After that, an error toast is shown and the screen closes one second
 * later. Page scripts can close or reload it through the "webUtils" bridge, downloads go to an
 * outside browser, and every exit reports a cancelled result.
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

/**
 * Implements Handler.Callback so that close, error and load requests from any thread all end up in
 * handleMessage on the main thread.
 */
public class FullWebViewActivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = "ServiceCenterActivity: ";

    private SdkWebview mWebView;
    private String currentUrl;
    /**
     * Milliseconds allowed between onPageStarted and onPageFinished before the pending runnable
     * reports ERROR_TIMEOUT; onPageFinished also passes it to isLoadOneTime.
     */
    private long LOAD_TIMEOUT = 5000;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the one pending timeout check, so it can be removed from WebViewHandler when the page
     * finishes, fails, restarts or the activity is destroyed.
     */
    private Runnable runnable;

    private static final int MSG_CLOSE = 1;
    private static final int MSG_SHOW_ERROR_TIPS = 2;
    private static final int MSG_LOAD_URL = 3;
    /**
     * Upper bound for the per-URL load count kept by WebviewUtils; a timeout only triggers another
     * load while the stored count is below this value.
     */
    private static final int RETRY_LOAD_COUNTS = 3;
    private SdkWebChromeClient sdkWebChromeClient;

    private void hideWaitDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void printLog(String msg) {
        LogUtils.e(TAG + msg);
    }

    /**
     * Nulling the field after removal turns later calls into no-ops until a new page start sets
     * another runnable.
     */
    private void removeTimeoutCheckingRunnable() {
        if (runnable != null) {
            WebViewHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * The dialog is created on first use and reused for later page starts; nothing is shown once
     * the activity is finishing, because its window is going away.
     */
    private void showWaitDialog() {
        if(isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Progress that arrives while the dialog is hidden or not yet created is dropped.
     */
    private void updateLoadingDialog(String msg) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setLoadingMessage(msg);
        }
    }


    /**
     * Callback handed to the chrome client; only progress and browser hand-off act here, while
     * LocalWebViewClient handles the load lifecycle.
     */
    private SdkWebCallback mWebCallback = new SdkWebCallback() {
        @Override
        public void loadStart(String url) {

        }

        @Override
        public void loadFinish(String url) {

        }

        @Override
        public void loadError(String failUrl, String description) {

        }

        @Override
        public void shouldOverrideUrlLoading(String url) {

        }

        @Override
        public void loading(int percent) {
            // The prefix is empty, so a progress of 45 is shown as "45%".
            updateLoadingDialog(String.format(Locale.getDefault(), "%s%d%%", "", percent));
        }

        @Override
        public void startBrowsingIntent(String url) {
            // Once a link has been passed to an outside app, this screen closes.
            finish();
        }
    };

    @Override
    protected void OnWindowSafeInsetsUpdate(int left, int top, int right, int bottom) {
        super.OnWindowSafeInsetsUpdate(left, top, right, bottom);
        // Insets become padding on the root layout, keeping the page and close button clear of
        // cutouts and system bars.
        View rootView = findViewById(R.id.rs_rl_service_center_root);
        if (rootView != null) {
            rootView.setPadding(left,top,right,bottom);
        }
    }

    @Override
    public void finish() {
        // Back key, close button, enClose, error and timeout exits all pass through here, so the
        // caller always gets RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CLOSE:
                finish();
                break;

            case MSG_SHOW_ERROR_TIPS:
                showShortToast(RastarSdkCore.getInstance().getCommonErrorMsg(this));
                // Leaves the toast on screen for a second before the delayed MSG_CLOSE ends the
                // activity.
                mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000);
                break;

            case MSG_LOAD_URL:
                // Retries and enRefresh also land here; an empty URL is treated as a failure:
                // toast, then close after one second.
                if (TextUtils.isEmpty(currentUrl)) {
                    showShortToast(RastarSdkCore.getInstance().getCommonErrorMsg(this));
                    mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000);
                    break;
                }
                if (NetworkUtils.isConnected(this)) {
                    // mHandler runs on the main looper, so runOnUiThread executes this body at
                    // once instead of queueing it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mWebView.loadUrl(currentUrl);
                            if (isTransparent) {
                                mWebView.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    });
                } else {
                    showShortToast(RastarSdkCore.getInstance().getCommonErrorMsg(this));
                    mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000);
                }
                break;

            default:
                // Unknown codes return false so the Handler falls back to its own handleMessage.
                return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the chrome client can complete requests it started from this
        // activity; the client is null when onCreate returned early for an empty URL.
        if (sdkWebChromeClient != null ) {
            sdkWebChromeClient.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the window do not close the activity.
        setFinishOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // The layout resizes for the keyboard, and the keyboard starts hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Inherit system UI and cutout settings from the game's activity
                Activity activity = RastarSdkCore.getInstance().getActivity();
                if (activity != null) {
                    WindowManager.LayoutParams targetAttrs = activity.getWindow().getAttributes();
                    // OR-merging keeps this window's own flags while adding the game's, so a
                    // hidden-bar or fullscreen state carries over.
                    attributes.systemUiVisibility |= targetAttrs.systemUiVisibility;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Cutout mode is copied outright rather than merged.
                        attributes.layoutInDisplayCutoutMode = targetAttrs.layoutInDisplayCutoutMode;
                    }
                    View decorView = getWindow().getDecorView();
                    // Decor view flags are merged the same way, since the decor view's legacy
                    // visibility is set apart from the window attribute.
                    int flags = getWindow().getDecorView().getSystemUiVisibility();
                    flags |= activity.getWindow().getDecorView().getSystemUiVisibility();
                    decorView.setSystemUiVisibility(flags);
                }
                window.setAttributes(attributes);
            }
        }

        currentUrl = getIntent().getStringExtra("url");
        printLog("load url ："+currentUrl);
        // Without a URL nothing else is set up; MSG_CLOSE finishes the activity when the handler
        // runs, and onDestroy copes with mWebView being null.
        if (TextUtils.isEmpty(currentUrl)) {
            mHandler.sendEmptyMessage(MSG_CLOSE);
            return;
        }

        setContentView(R.layout.rastar_sdk_dialog_service_center);
        mWebView = findViewById(R.id.rastar_sdk_service_center_webview);

        findViewById(R.id.rastar_sdk_ibtn_service_center_close)
                .setOnClickListener(new View.OnClickListener() {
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
        if (RSProperties.getInstance().getBoolean("Debug_Switch", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        String userAgentString = mWebView.getSettings().getUserAgentString();
        // Adds a fixed suffix to the platform's default user agent, which servers and page scripts
        // can detect.
        mWebView.getSettings().setUserAgentString(userAgentString + "/RaStar/OverSea/Android");
        mWebView.getSettings().setDomStorageEnabled(true);
        // Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
        // instead of blocking them all.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Exposes WebViewJsInterface to page scripts as window.webUtils.
        mWebView.addJavascriptInterface(new WebViewJsInterface(this), "webUtils");
        // The load is delayed and the view stays invisible until onPageFinished shows it, so the
        // loading dialog is what the user sees meanwhile.
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_URL, 100);
        mWebView.setVisibility(View.INVISIBLE);
        SDKWebUtils.handleWebViewSoftKeyboard(this.mWebView);
    }

    /**
     * Initialised at construction, before onCreate, so onCreate can already post to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    protected void onDestroy() {
        printLog("WebView 被销毁，先关闭加载进度框");
        hideWaitDialog();
        removeTimeoutCheckingRunnable();
        // Drops queued close, error and load messages so none of them reaches the destroyed web
        // view.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        // Runs after the web view is stopped and destroyed, so no page callback records a load
        // time or count after the clearing.
        WebviewUtils.clearWebviewPrefs(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes instead of going back in web history, and returning true swallows
        // every other key too.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return true;
    }

    private boolean isTransparent = false;
    @Override
    protected int getContainerId() {
        return 0;
    }

    private class WebViewJsInterface extends SdkWebJsInterface {
        public WebViewJsInterface(Context context) {
            // The context is cast to Activity, so only an activity may be passed; here it is
            // always this one.
            super((Activity) context, mWebView);
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            super.enClose();
            printLog("wap 调用enClose");
            // Bridge methods run on a WebView background thread, so closing is posted to the main
            // handler.
            mHandler.sendEmptyMessage(MSG_CLOSE);
        }

        @JavascriptInterface
        public void enRefresh() {
            printLog("wap 调用enRefresh");
            // MSG_LOAD_URL reloads currentUrl, which onPageStarted keeps current, so this reloads
            // the page last started and not necessarily the intent's URL.
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_URL, 200);
        }
    }

    private class LocalWebViewClient extends SdkWebviewClient {
        public LocalWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            printLog("myWeb onPageFinished");
            super.onPageFinished(view, url);

            // The page beat the timer, so its pending check is dropped.
            removeTimeoutCheckingRunnable();
            // When WebviewUtils reports the load as within LOAD_TIMEOUT of the time stored at page
            // start, the URL's count is set to 1; otherwise the count built up by earlier timeouts
            // stays.
            if (WebviewUtils.isLoadOneTime(FullWebViewActivity.this, url, LOAD_TIMEOUT)) {
                printLog("当前页面:超时前加载完成");
                WebviewUtils.setUrlLoadCount(FullWebViewActivity.this, url, 1);
            } else {
                printLog("当前页面:超时后加载完成");
            }
            hideWaitDialog();
            // Shows the page that has been hidden since onCreate.
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            printLog("myWeb onPageStarted");
            super.onPageStarted(view, url, favicon);
            // Follows redirects and navigations, so retries reload the latest started URL.
            currentUrl = url;
            LogUtils.e("请求地址： " + url);
            // Replaces any check left from a previous start, so only one timer runs.
            removeTimeoutCheckingRunnable();
            // Reports a timeout error if the page does not finish in time
            runnable = new Runnable() {
                public void run() {
                    printLog("myWeb timeout..");
                    // A timeout goes through the same path as real errors, and ERROR_TIMEOUT
                    // selects the retry branch.
                    onReceivedError(view, WebViewClient.ERROR_TIMEOUT,
                            ResourceUtils.getStringByName("rastar_sdk_load_error_tips", FullWebViewActivity.this),
                            url);
                }
            };
            WebViewHandler.postDelayed(runnable, LOAD_TIMEOUT);
            // The start time stored here is what onPageFinished compares against LOAD_TIMEOUT.
            WebviewUtils.setUrlLoadTime(FullWebViewActivity.this, url, System.currentTimeMillis());
            showWaitDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            printLog("myWeb onReceivedError");
            removeTimeoutCheckingRunnable();
            // With a stored count of 1, the count becomes 2 and the URL reloads after 500 ms, then
            // 3 on the next timeout; a count of 3 is not below RETRY_LOAD_COUNTS, so the error
            // tips come after 200 ms and the close one second later.
            if (WebViewClient.ERROR_TIMEOUT == errorCode) {
                int urlLoadCount = WebviewUtils.getUrlLoadCount(FullWebViewActivity.this, failingUrl);
                if (urlLoadCount < RETRY_LOAD_COUNTS) {
                    urlLoadCount++;
                    printLog("超时处理，准备加载第" + urlLoadCount + "次");
                    WebviewUtils.setUrlLoadCount(FullWebViewActivity.this, failingUrl, urlLoadCount);
                    mHandler.sendEmptyMessageDelayed(MSG_LOAD_URL, 500);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_ERROR_TIPS, 200);
                }
            } else {
                // Any other error skips retries and goes straight to the tips and close.
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_ERROR_TIPS, 200);
            }
        }

    }


    private class WebViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled inside the app; the URL is passed to an outside browser
            // instead.
            SDKWebUtils.openUrlByBrowser(FullWebViewActivity.this, url);
        }
    }
}
