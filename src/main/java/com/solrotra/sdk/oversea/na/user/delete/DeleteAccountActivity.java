/*
 * Runs the account-deletion flow as a web page inside an SdkWebview and bridges that page to
 * native code. onCreate asks the presenter for the page URL, configures the WebView and loads it
 * behind a loading dialog. The page stays invisible until it finishes loading, and a load error
 * swaps in a retry view and a close button instead. The page calls native code through the
 * JavaScript object RaStarWeb, and calls that must touch the UI are posted to a main-thread
 * Handler. Results of channel login and captcha go back to the page as javascript: URLs that call
 * page functions.
 */
package com.solrotra.sdk.oversea.na.user.delete;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.R;
import com.solrotra.sdk.oversea.na.base.BaseActivity;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.framework.view.loading.LoadingDialog;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebCallback;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebChromeClient;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebJsInterface;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebview;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebviewClient;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

import java.util.Locale;

/**
 * 功能：帐号注销页面
 */
public class DeleteAccountActivity extends BaseActivity implements Handler.Callback, DeleteAccountContract.ViewContract {

    /**
     * Codes carried in Message.what from the JavaScript bridge to handleMessage;
     * MSG_CHANNEL_VERIFY also carries the channel name in Message.obj.
     */
    private static final int MSG_CANCEL_DELETE = 1;// 用户取消注销
    private static final int MSG_FINISH_DELETE = 2; // 用户完成注销
    private static final int MSG_CHANNEL_VERIFY = 3; // 第三方渠道登录验证
    private static final int MSG_CHANNEL_LOGIN = 3;// 第三方登录
    private static final int MSG_SHOW_ERROR = 4;// 显示通用错误提示
    // 加载界面
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate and kept INVISIBLE until onPageFinished, so the page is revealed only
     * once a load has finished.
     */
    private SdkWebview webView;

    /**
     * Shown by onReceivedError in place of the page; clicking errorView hides both again and
     * reloads.
     */
    private View errorView;
    private View closeView;

    // 访问WEB端超时时间
    private long loadTimeoutMillis = 5000;
    // 标记网页是否正常加载加载
    private boolean pageLoaded = false;
    private SdkWebChromeClient webChromeClient;
    private DeleteAccountContract.PresenterContract presenter;


    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the page URL is built below and before any JavaScript
        // call can reach it.
        setPresenter(new DeleteAccountPresenter(this,this));
        // Touches outside the window do not close it, so leaving takes an explicit action such as
        // the back key, the close button or a page callback.
        setFinishOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // 键盘弹出时的输入框处理
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        setContentView(R.layout.rastar_sdk_activity_delete_account);

        webView = findViewById(R.id.rastar_sdk_delete_account_webview);
        errorView = findViewById(R.id.rastar_sdk_tv_delete_account_error);
        // Retry puts the screen back into its loading state before reloading; onPageFinished or
        // onReceivedError then decides what becomes visible.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    errorView.setVisibility(View.GONE);
                    closeView.setVisibility(View.GONE);
                    webView.setVisibility(View.INVISIBLE);
                    showWaitDialog();
                    webView.reload();
                }
            }
        });
        closeView = findViewById(R.id.rastar_sdk_ibtn_delete_account_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        webView.setEnableHardwareAccelerated(false);
        webChromeClient = new SdkWebChromeClient(this, new SdkWebCallback() {
            @Override
            public void loadStart(String url) {}

            @Override
            public void loading(int progress) {
                // Shows progress as a bare percentage: progress 42 formats to 42% because the %s
                // slot receives an empty string.
                updateLoadingDialog(String.format(Locale.getDefault(), "%s%d%%", "", progress));
            }

            @Override
            public void loadFinish(String url) {}

            @Override
            public void loadError(String url, String errMsg) {}

            @Override
            public void shouldOverrideUrlLoading(String url) {}

            @Override
            public void startBrowsingIntent(String url) {
                // When the chrome client reports a browsing intent, the activity exits instead of
                // staying on the page.
                exit();
            }
        });
        webView.setWebViewClient(new DeleteAccountWebViewClient(this));

        webView.setWebChromeClient(webChromeClient);

        // WebView content debugging is process-wide and is switched on only when the Debug_Switch
        // property is true, which defaults to false.
        if (RSProperties.getInstance().getBoolean("Debug_Switch", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        String agent = webView.getSettings().getUserAgentString();
        // 在agent后面拼接/RaStar/OverSea/Android
        webView.getSettings().setUserAgentString(agent + "/RaStar/OverSea/Android");
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript must be on both for the page itself and for the RaStarWeb bridge added next.
        webView.getSettings().setJavaScriptEnabled(true);
        // 绑定javascript
        webView.addJavascriptInterface(new DeleteAccountJsInterface(this), "RaStarWeb");
        webView.setVisibility(View.INVISIBLE);

        SDKWebUtils.handleWebViewSoftKeyboard(webView);
        // The URL carries app, channel, device, locale, time, nonce and current uinfo values as
        // query parameters.
        String pageUrl = presenter.buildLogoutPageUrl();
        printLog("Logout account page url ：" + pageUrl);
        // The dialog goes up before loadUrl so it covers the invisible WebView until
        // onPageFinished or onReceivedError hides it.
        showWaitDialog();
        webView.loadUrl(pageUrl);
    }


    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键关闭弹窗
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chrome client gets the first chance at the result; only when it is null or returns
        // false is the result passed on to RSCallbackManager.
        if (webChromeClient == null || !webChromeClient.onActivityResult(requestCode, resultCode, data)) {
            RSCallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // Steps back through WebView history when there is any; with no history it does nothing
        // and the activity stays open.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before teardown so it is not left attached to a window
        // that is going away.
        printLog("WebView 被销毁，先关闭加载进度框");
        // 关闭等待框
        hideWaitDialog();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_CANCEL_DELETE:
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case MSG_FINISH_DELETE:
                // The local account is deleted before the result is set, so the caller sees
                // RESULT_OK only after deleteAccount has run.
                RastarSdkUser.getInstance().deleteAccount(getApplicationContext());
                setResult(RESULT_OK);
                finish();
                break;
            case MSG_CHANNEL_VERIFY:{
                // A null channel name from the page is ignored without any message.
                if(message.obj != null){
                    String channel = (String) message.obj;
                    // An unsupported channel is logged and tracked as error_delete here, before
                    // any login starts, and the page receives no callback.
                    if(RastarSdkCore.getInstance().isComponentSupported(channel, "USER")){
                        startChannelLogin(channel);
                    } else {
                        String tips = String.format("当前游戏不支持的第三方验证方式：%s",channel);
                        LogUtils.w(tips);
                        RastarSdkTrack.getInstance().collectError("error_delete",tips);
                    }
                }
                break;
            }
            case MSG_SHOW_ERROR:
                showCenterToastTips(RastarSdkCore.getInstance().getCommonErrorMsg(this), Toast.LENGTH_SHORT);
                return true;
            default:
                break;
        }
        return false;
    }

    private void startChannelLogin(String channel) {
       presenter.loginWithChannel(channel);
    }

    private void hideWaitDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showWaitDialog(){

        // A finishing activity gets no new dialog; otherwise the dialog is created once on first
        // use and reused afterwards.
        if (isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    private void updateLoadingDialog(String message){
        // Progress updates that arrive while the dialog is dismissed are dropped, so progress
        // alone never reopens it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMessage(message);
        }
    }

    private void printLog(String msg) {
        LogUtils.d(msg);
    }

    /**
     * 转义后放入JavaScript单引号字符串中。
     */
    private static String escapeJs(String value) {
        // A null value stays null, and String.format then writes it as the text null inside the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void showToast(String message) {
        showCenterToastTips(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCaptchaVerified(String token) {
        LogUtils.d("图形验证码验证成功，token = " + token);
        if (this.webView != null) {
            LogUtils.d("第三方登录验证成功，调用Web接口 " + "callbackCaptchaVerify" + " 返回数据");
            // The escaped token is wrapped in single quotes, so callbackCaptchaVerify receives it
            // as one string argument.
            webView.loadUrl(String.format("javascript:callbackCaptchaVerify('%s')", escapeJs(token)));
        }
    }

    /**
     * 第三方账号登录验证结果处理
     *
     * @param channelId 第三方ID
     * @param result    第三方登录后得到的账号信息
     */
    @Override
    public void onChannelLoginVerified(String channelId, String result) {
        if (this.webView != null) {
            LogUtils.d(String.format("第三方(%s)登录验证成功，调用Web接口 callbackChannelLogin 返回数据", channelId));
            // result is the JSON text with u_info and access_token built by the presenter;
            // escaping keeps quotes inside it from ending the JavaScript string early.
            webView.loadUrl(String.format("javascript:callbackChannelLogin('%s','%s')", escapeJs(channelId), escapeJs(result)));
        }
    }

    @Override
    public void setPresenter(DeleteAccountContract.PresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCaptchaCanceled(boolean fromError) {

    }

    /**
     * 为WebView绑定JavaScript接口。
     */
    private class DeleteAccountJsInterface extends SdkWebJsInterface {

        /**
         * The base class needs an Activity and the outer webView, which onCreate assigns before it
         * creates this interface.
         */
        public DeleteAccountJsInterface(Context context) {
            super((Activity) context, webView);
        }

        @JavascriptInterface
        public void finishDeleteAccount() {
            // Runs on the WebView's JavaScript thread, so it only posts a message; deleting,
            // setResult and finish happen in handleMessage.
            printLog("web 调用finishDeleteAccount");
            handler.sendEmptyMessage(MSG_FINISH_DELETE);
        }

        @JavascriptInterface
        public void cancelDeleteAccount() {
            printLog("web 调用cancelDeleteAccount");
            handler.sendEmptyMessage(MSG_CANCEL_DELETE);
        }

        @JavascriptInterface
        public String getSDKParamsUInfo(String params) {
            return SDKUtils.encodeSpecial(params);
        }

        @JavascriptInterface
        public String getSDKParamsUser(String params) {
            // The page passes JSON with a decodeUinfo field; it gets an empty string back when the
            // field is missing or decoding fails.
            printLog("web 调用 getSDKParamsUser -- " + params);
            return presenter.decodeUinfo(params);
        }

        /**
         * 功能：UI页面需要第三方验证时调用。
         * @Params channelName String 第三方渠道ID
         */
        @JavascriptInterface
        public void invokeChannelLogin(String channelName) {
            printLog("web 调用 invokeChannelLogin --- " + channelName);
            // The channel name travels in Message.obj and is checked for null and support in
            // handleMessage.
            handler.sendMessage(handler.obtainMessage(MSG_CHANNEL_VERIFY,channelName));
        }

        /**
         * 功能：UI页面显示全屏WebView，出现图形验证码
         */
        @JavascriptInterface
        public void showCaptchaVerify(){
            // Calls the presenter directly from the JavaScript thread; the verified token comes
            // back later through onCaptchaVerified.
            presenter.showCaptcha();
        }

        /**
         * 功能：显示Dialog弹窗，全屏WebView显示。
         * @Param url String 必传，需要显示页面的URL地址
         */
        @JavascriptInterface
        public void openTemplate(String url) {
            printLog("web 调用 openTemplate -- url: " + url);
            RSModelBridge bridge = RastarSdkCore.getInstance().getModelBridge();
            // Without a model bridge the call is logged and dropped; otherwise the URL opens in a
            // full-screen web dialog over this activity.
            if(bridge == null){
                LogUtils.e("无法获取RSUIHolder实体类");
                return;
            }
            bridge.showFullWebViewDialog(DeleteAccountActivity.this, null, url);
        }

        @JavascriptInterface
        public String getSDKParamsSign(String data) {
            printLog("web 调用 getSDKParamsSign -- " + data);
            // The signature is the synchronous return value seen by the script; an empty string
            // means the data could not be signed.
            return presenter.generateSign(data);
        }
    }


    /**
     * Drives what is visible, the page, the retry view or the loading dialog, from page load
     * events.
     */
    private class DeleteAccountWebViewClient extends SdkWebviewClient {

        public DeleteAccountWebViewClient(Context context) {
            super(context);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            printLog("myWeb onPageFinished");
            // Runs after every finished load, including reloads started from the retry view.
            webView.setVisibility(View.VISIBLE);
            hideWaitDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            printLog("myWeb onReceivedError");
            // The page is hidden and the retry and close views take its place, so the user can
            // reload or leave.
            errorView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
            hideWaitDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("请求地址： " + url);
            // Each page start shows the dialog again; onPageFinished or onReceivedError hides it.
            showWaitDialog();
        }
    }

}
