/*
 * Exposes a bridge object whose @JavascriptInterface methods can be called by script in the page
 * loaded in the WebView. Those methods copy text to the clipboard, return device and SDK
 * identifiers, start other apps through intents, show toasts and move through the WebView's
 * history. Bridge calls arrive on a background thread, so any method that touches jsWebview posts
 * a Runnable to mWebInterfaceHandler, which runs on the main looper. The other methods use
 * jsContext directly. Both fields are set by the constructor and can be replaced later through
 * setContext and setWebview. openQQ and openWechat chain copyText, showToast and launchApp in that
 * order.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.DeviceUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Web中的JS接口对象
 *
 */
public class SdkWebJsInterface {
    public Context jsContext;
    public WebView jsWebview;
    public boolean isJumpWeixinPay = false; //跳转微信支付
    public String  queryUrl;               //url

    /**
     * Bound to the main looper because WebView methods must run on the UI thread. goBack,
     * goForward and enClose post here instead of calling jsWebview from the bridge thread.
     */
    protected final Handler mWebInterfaceHandler = new Handler(Looper.getMainLooper());

    public SdkWebJsInterface(Context context, WebView webView) {
        jsWebview = webView;
        jsContext = context;
    }


    /**
     * 判断Intent 是否可以使用 (适用于隐式intent)
     * 描述：
     * 返回 true 如果有intnet能处理对应的action
     * 反之返回false表示没有可用的intent
     */
    private boolean hasActivityForIntent(Context context, Intent intent){
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list= packageManager.queryIntentActivities(intent, 0);
        if(list.size()>0){
            return true;
        }else{
            return false;
        }
    }


    private void payQueryLocal(String uuid){
        this.printLog("payQueryLocal");
    }


    /**
     * Every bridge entry point logs through this method at warn level under the tag "webjs". The
     * account methods add the user name or uid to the text.
     */
    private void printLog(String methodName){
        Log.w("webjs","[WebviewJS接口调用]--->"+methodName);
    }

    @JavascriptInterface
    public void copyText(String text) {
        printLog("copyText");
        // A null or empty string leaves the clipboard untouched. Otherwise the text is trimmed
        // before copying, so "  123 " is stored as "123".
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) jsContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // "code" is only the clip's label; the copied value is the trimmed text.
        ClipData clip = ClipData.newPlainText("code", text.trim());
        clipboard.setPrimaryClip(clip);
    }

    @JavascriptInterface
    public void enClose() {
        printLog("enClose");
        mWebInterfaceHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the Runnable executes, not when it is posted. A webview
                // cleared through setWebview in between is skipped.
                if(jsWebview!=null)
                    jsWebview.stopLoading();
            }
        });
    }

    @JavascriptInterface
    public void eventTracking(String eventKey, String eventValueJson) {
        LogUtils.d("web 调用 eventTracking -- " + eventKey + "--- " + eventValueJson);
        // The map starts empty and only gains entries when eventValueJson parses as a JSON object.
        // A blank or malformed string still sends eventKey with an empty map, so the event is
        // never dropped.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(eventValueJson)) {
            try {
                // Gson maps untyped JSON numbers to Double, so {"level":3} puts "level" → 3.0 in
                // the map. A JSON literal null makes putAll throw, and that is caught below like
                // any other parse failure.
                Map<String,Object> eventValues = new Gson().fromJson(eventValueJson, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                map.putAll(eventValues);
            } catch (Exception e) {
                LogUtils.e("web 调用 eventTracking，valuesJson 解析失败，无效的JSONObject：" + e.getMessage());
            }
        }
        InternalAPI.eventTracking(eventKey, map);
    }

    @JavascriptInterface
    public void formalizeSdkVisitorAccount(String newUserName,String newUserPass){
        printLog("formalizeSdkVisitorAccount("+newUserName+")");
    }

    @JavascriptInterface
    public String getDeviceBrand() {
        printLog("getDeviceBrand");
        return Build.BRAND;
    }

    @JavascriptInterface
    public String getDeviceIMEI() {
        printLog("getDeviceIMEI");
        return SDKDeviceUtils.getPhoneIMEI(jsContext,true);
    }

    @JavascriptInterface
    public String getDeviceModel() {
        printLog("getDeviceModel");
        return DeviceUtils.getModel();
    }

    @JavascriptInterface
    public String getGoogleAdId(){
        printLog("getGoogleAdId");
        // Reads "ad_id" from the "rs_sdk_config" preferences file. It falls back to the empty
        // default when nothing has been stored.
        return new SPHelper(jsContext.getApplicationContext(), "rs_sdk_config").getString("ad_id","");
    }

    @JavascriptInterface
    public String getMacAddress() {
        printLog("getMacAddress");
        return SDKDeviceUtils.getMacAddress(jsContext);
    }

    @JavascriptInterface
    public String getSdkDeviceID() {
        printLog("getSdkDeviceID");
        return SDKDeviceUtils.getSDKDeviceId(jsContext);
    }

    @JavascriptInterface
    public String getSdkVersion() {
        printLog("getSdkVersion");
        return RastarSdkCore.getInstance().getSDKVersion();
    }

    @JavascriptInterface
    public int getWebOrientation() {
        printLog("getWebOrientation");
        // Returns 0 for portrait and 1 for every other orientation value. It also returns 1 when
        // no context is set.
        int orientation = 1;
        if(jsContext==null) return orientation;
        if(jsContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            orientation = 0;
        }
        return orientation;
    }

    @JavascriptInterface
    public void goBack() {
        printLog("goBack");
        mWebInterfaceHandler.post(new Runnable() {
            @Override
            public void run() {
                // The history check runs on the main thread at execution time, so with nothing
                // behind the current page the call does nothing.
                if(jsWebview.canGoBack()){
                    jsWebview.goBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void goForward() {
        printLog("goForward");
        mWebInterfaceHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same pattern as goBack: when there is no forward entry, the call does nothing.
                if(jsWebview.canGoForward()){
                    jsWebview.goForward();
                }
            }
        });
    }

    @JavascriptInterface
    public void installApp(String apkPath) {
        printLog("installApp");
        AppUtils.installAppSilent(jsContext, apkPath);
    }

    @JavascriptInterface
    public int isAppInstalled(String pkgName) {
        printLog("isAppInstalled");
        boolean isInstalled = AppUtils.isInstallApp(jsContext, pkgName);
        // The page receives an int rather than a boolean: 1 when the package is installed, 0
        // otherwise.
        return isInstalled ? 1:0;
    }

    @JavascriptInterface
    public boolean joinQQGroup(final String groupkey) {
        printLog("joinQQGroup");
        // group key , group number
        final Intent intent = new Intent();
        // The intent names no package or component, so whichever installed app registers this
        // scheme receives it. groupkey is appended as given after the fixed query.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupkey));
        // Any failure to start the activity is caught. The page then gets false and the user sees
        // a toast.
        try {
            jsContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            this.showToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @JavascriptInterface
    public void launchApp(String pkgName) {
        printLog("launchApp");
        AppUtils.launchApp(jsContext, pkgName);
    }

    @JavascriptInterface
    public void logoutSdkAccount(){
        printLog("logoutSdkAccount");
    }

    @JavascriptInterface
    public void openMail(String emailAddr){
        printLog("openMail");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW on a mailto: URI opens a mail composer. If no app handles it, the exception
        // is only printed and the page gets no result.
        Uri data = Uri.parse("mailto:" + emailAddr);
        intent.setData(data);
        try {
            jsContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openPhone(String phoneNumber) {
        printLog("openPhone");
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        try {
            jsContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }



    @JavascriptInterface
    public void openQQ(String qqNumber){
        printLog("openQQ");
        // The number is copied and announced before the app is launched, so it can be pasted once
        // the app opens.
        copyText(qqNumber);
        showToast("已复制QQ号码到剪贴板");
        launchApp("com.tencent.mobileqq");
    }

    @JavascriptInterface
    public void openWechat(String wechatNumber) {
        printLog("openWechat");
        copyText(wechatNumber);
        showToast("已复制微信号码到剪贴板");
        launchApp("com.tencent.mm");
    }

    @JavascriptInterface
    public void payClose() {
        printLog("payClose");
    }

    public void payDismiss(int payStatus) {
        printLog("payDismiss");
    }

    @JavascriptInterface
    public void payFail() {
        printLog("payFail");
    }

    @JavascriptInterface
    public void payQuery(String uuid) {
        printLog("payQuery");
        this.payQueryLocal(uuid);
    }

    @JavascriptInterface
    public void paySuccess(){
        printLog("paySuccess");
    }

    @JavascriptInterface
    public void payUpomp(String dataString) {
        printLog("payUpomp："+dataString);
    }

    @JavascriptInterface
    public void payWeixin(String wxAppID) {
        printLog("payWeixin："+wxAppID);
    }


    public void setContext(Context context) {
        // Later clipboard, toast, intent and preference calls all go through the context set here.
        jsContext = context;
    }

    public void setWebview(WebView webView) {
        // Posted navigation runnables read jsWebview when they run, so they act on whatever
        // webview is set at that moment.
        jsWebview = webView;
    }

    @JavascriptInterface
    public void showToast(String message) {
        printLog("showToast");
        // Also used internally by joinQQGroup, openQQ and openWechat to report to the user.
        Toast.makeText(jsContext, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void syncSdkAccount(String uid ,String accessToken){
        printLog("syncSdkAccount("+uid+")");
    }

    @JavascriptInterface
    public void formalizeSdkVisitorAccount() {
        printLog("formalizeSdkVisitorAccount()");
    }

}
