/*
 * Shows a web page inside the SDK's floating window, taking the address from the "url" argument.
 * onCreateView inflates the layout and binds the views, and binding configures the WebView: its
 * clients, settings and the "webUtils" JavaScript bridge. onViewCreated then loads the URL. The
 * chrome client reports page progress to webCallback, which shows or hides the progress bar, and a
 * browsing-intent request closes the fragment. A file-pick activity result, registered in
 * onCreate, is forwarded to the chrome client. The title bar is shown only in portrait, both at
 * bind time and after configuration changes.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManagerImpl;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebCallback;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebChromeClient;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebJsInterface;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebview;
import com.solrotra.sdk.oversea.na.framework.webwrapper.SdkWebviewClient;

/**
 * 부유창 웹 페이지 화면
 */

public class FloatWebFragment extends BaseFragment {

    /**
     * The same request code is used to register the result callback and to forward the result to
     * the chrome client, so the client receives the code it expects.
     */
    private static final int REQUEST_PICK_FILE_CODE = RSCallbackManagerImpl.RequestCodeOffset.PICK_FILE.toRequestCode();
    private RSTitleBar titleBar;
    private SdkWebview webView;
    private ProgressBar progressBar;
    private SdkWebChromeClient chromeClient;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == RSTitleBar.ID_CLOSE) { // 닫기 버튼 클릭 이벤트입니다.
            exit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the title-bar rule set in bindViews after a rotation: visible in portrait, gone in
        // landscape.
        titleBar.setVisibility(Configuration.ORIENTATION_PORTRAIT == newConfig.orientation ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is registered before the view exists and before chromeClient is built in
        // initWebView, so the callback checks for null. It returns true whether or not a chrome
        // client was there to take the result.
        RSCallbackManager.getInstance().registerCallbackImpl(REQUEST_PICK_FILE_CODE, new RSCallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (chromeClient != null) {
                    chromeClient.onActivityResult(REQUEST_PICK_FILE_CODE, resultCode, data);
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_web, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to an empty string, so a missing or empty "url" leaves the WebView without
            // any page loaded.
            String url = bundle.getString("url", "");
            if (!TextUtils.isEmpty(url)) {
                LogUtils.d(String.format("Loading url: %s", url));
                webView.loadUrl(url);
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        // Runs from bindViews, so webView must already be found. The clients set near the end of
        // this method replace those set first, so only the ones wired to webCallback stay in
        // effect.
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new SdkWebviewClient(getActivity()));
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebChromeClient(chromeClient);
        webView.setEnableHardwareAccelerated(true);
        // Stored in a field so the file-pick result callback registered in onCreate can reach it.
        chromeClient = new SdkWebChromeClient(getActivity(), webCallback);
        webView.setWebViewClient(new SdkWebviewClient(getActivity(), webCallback));
        webView.setWebChromeClient(chromeClient);
        // Appends a fixed suffix to the default agent, for example "<default
        // agent>/RaStar/OverSea/Android".
        String userAgent = webView.getSettings().getUserAgentString() + "/RaStar/OverSea/Android";
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //添加对应的js接口
        webView.addJavascriptInterface(new WebJsBridge(getActivity()), "webUtils");
        // A colour of 0 is fully transparent ARGB, so the fragment's own background shows through
        // the page.
        webView.setBackgroundColor(0);
        SDKWebUtils.handleWebViewSoftKeyboard(webView);
        // Remote debugging of web contents is turned on only when the "Debug_Switch" property is
        // true. The property defaults to false when absent.
        if (RSProperties.getInstance().getBoolean("Debug_Switch", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * With a null bundle no arguments are set, and onViewCreated then loads nothing.
     */
    public static FloatWebFragment newInstance(Bundle bundle) {
        FloatWebFragment fragment = new FloatWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void bindViews(View view) {
        titleBar = view.findViewById(R.id.rs_tb_float_web);
        webView = view.findViewById(R.id.rs_fw_wv_fragment_web);
        progressBar = view.findViewById(R.id.rs_fw_pb_fragment_progress);
        // Must come after the three findViewById calls, because initWebView uses webView directly.
        initWebView();
        titleBar.setVisibility(Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation ? View.VISIBLE : View.GONE);
    }

    /**
     * js 맞춘 네이티브 인터페이스
     */
    class WebJsBridge extends SdkWebJsInterface {
        public WebJsBridge(Context context) {
            // The context is cast to Activity. It comes from getActivity(), so the fragment must
            // be attached when the views are bound.
            super((Activity) context, webView);
        }

        @Override
        @JavascriptInterface
        public void enClose() { // 프레젠테이션 부유창 인터페이스를 닫습니다 (WAP 페이지 에 js에서 호출)
            super.enClose();
            LogUtils.d("wap 调用enClose");
        }

        @JavascriptInterface
        public void enRefresh() { // WAP 페이지 js에서 호출
            LogUtils.d("FlowatRestarWebView: enRefresh");
        }

    }

    /**
     * A field initializer, so the callback already exists when initWebView passes it to both
     * clients.
     */
    private SdkWebCallback webCallback = new SdkWebCallback() {

        @Override
        public void loading(int progress) {
            if (progressBar != null) {
                // Only 0 and 100 change visibility. Values in between, such as 50, leave the bar
                // as it is.
                if (progress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void loadStart(String url) {

        }

        @Override
        public void loadFinish(String url) {

        }

        @Override
        public void loadError(String description, String errorCode) {

        }

        @Override
        public void startBrowsingIntent(String url) {
            // Any request to open an external browsing intent closes this fragment.
            exit();
        }

        @Override
        public void shouldOverrideUrlLoading(String url) {

        }
    };
}
