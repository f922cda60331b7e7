/*
 * Routes navigations from a WebView. shouldOverrideUrlLoading first tries to hand the URL to
 * another app as a browsable intent. Next it matches custom prefixes (app payment schemes, dial,
 * mail, SMS and the "qq:" and "weixin:" forms) and starts the matching activity. Anything else is
 * loaded in the same view. Page start, finish and error events go to an optional SdkWebCallback,
 * which is also told about every URL that reaches the prefix checks. Every path through
 * shouldOverrideUrlLoading returns true, so the WebView never loads a URL on its own; loading
 * happens only through the explicit view.loadUrl call.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.ClipboardUtils;
import com.solrotra.sdk.library.utils.LogUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 继承 WebViewClient 扩展页面加载的各个时间点的回调接口
 */
public class SdkWebviewClient extends WebViewClient {

    //微信规则
    private static final String WEIXIN = "weixin:";
    private static final String MAILTO = "mailto:";
    //特殊标志
    private static final String TEL = "tel:";
    //QQ规则
    private static final String QQ = "qq:";

    static final Pattern BROWSER_URI_SCHEMA = Pattern.compile(
            "(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|chrome|javascript):)(.*)");

    /**
     * 回调接口
     */
    private SdkWebCallback mCallback;
    /**
     * Used for every startActivity call and toast. It must be able to start activities.
     */
    private Context mContext;


    private String startUrl;


    public SdkWebviewClient(Context ctx) {
        mContext = ctx;
    }

    public SdkWebviewClient(Context ctx, SdkWebCallback callback) {
        this(ctx);
        mCallback = callback;
    }




    /**
     * 判断Intent 是否可以使用 (适用于隐式intent)
     * 描述：
     * 返回 true 如果有intnet能处理对应的action
     * 反之返回false表示没有可用的intent
     */
    private boolean hasActivityForIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void handleAlipayWebUrl(String targeturl) {
        try {
            Pattern schemePattern = Pattern.compile("scheme=(.*?);");
            Matcher schemeMatcher = schemePattern.matcher(targeturl);
            schemeMatcher.find();
            // If a pattern is missing from the URL, find returns false and group(1) throws. The
            // catch below swallows that, so nothing starts.
            String scheme = schemeMatcher.group(1);
            Pattern packagePattern = Pattern.compile("package=(.*?);");
            Matcher packageMatcher = packagePattern.matcher(targeturl);
            packageMatcher.find();
            String packageName = packageMatcher.group(1);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = targeturl;
            if (!TextUtils.isEmpty(scheme)) {
                url = targeturl.replaceFirst("intent", scheme);
            }
            intent.setData(Uri.parse(url));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Resolving first turns a missing app into a toast instead of an
            // ActivityNotFoundException.
            if (hasActivityForIntent(mContext, intent)) {
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "没有找到可用的应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 运行特定的APP （给定包名）
     *
     * @param callUrl
     */
    private void handleAppUrl(String callUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(callUrl));
        // Same resolve-then-start check as handleAlipayWebUrl, using the raw URL as data.
        if (hasActivityForIntent(mContext, intent)) {
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "没有找到可用的应用.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 过滤器为空或不限定数据的处理者
     */
    private static boolean isNullOrGenericHandler(
            IntentFilter filter) {
        // && binds tighter than ||, so this reads null || (no authorities && no paths). A filter
        // naming any host or path counts as specialized.
        return filter == null || filter.countDataAuthorities() == 0
                && filter.countDataPaths() == 0;
    }

    /**
     * 属于浏览器类型的跳转
     *
     * @param context
     * @param intent
     * @return
     */
    private static boolean isSpecializedHandlerAvailable(Context context,
                                                         Intent intent) {
        // GET_RESOLVED_FILTER fills ResolveInfo.filter so each handler's filter can be inspected.
        // The method returns true at the first handler that declares an authority or path, which
        // rules out browsers that accept any http link.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> handlers =
                pm.queryIntentActivities(
                        intent,
                        PackageManager.GET_RESOLVED_FILTER);
        if (handlers == null || handlers.size() == 0) {
            return false;
        }
        for (ResolveInfo resolveInfo : handlers) {
            IntentFilter filter = resolveInfo.filter;
            if (isNullOrGenericHandler(filter)) {
                continue;
            }
            return true;
        }
        return false;
    }


    /**
     * [加载新的URL时检测各个协议头，交给对应应用处理或在当前WebView中加载]
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView. If WebViewClient is not
     * provided, by default WebView will ask Activity Manager to choose the
     * proper handler for the url. If WebViewClient is provided, return true
     * means the host application handles the url, while return false means the
     * current WebView handles the url.
     *
     * @param view WebView
     * @param url  String
     * @return boolean true表示拦截 false表示不拦截
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);

        // Tried before any prefix check. A URL that parses as an intent and is claimed by some app
        // is started here, and the later branches are skipped. Plain web URLs reach this launch
        // only when an installed app filters on their specific host or path.
        if (startBrowsingIntent(mContext, url)) {
            if (mCallback != null)
                mCallback.startBrowsingIntent(url);
            return true;
        }

        try {
            if (url != null) {
                // The callback hears every URL that reaches the prefix checks, before it is known
                // which branch takes it.
                if (mCallback != null)
                    mCallback.shouldOverrideUrlLoading(url);

                if (url.startsWith("weixin://")) {
                    handleAppUrl(url);
                    return true;
                } else if (url.startsWith("alipay")) {
                    handleAppUrl(url);
                    return true;
                } else if (url.startsWith("intent")
                        && url.contains("alipay")
                        ) {
                    handleAlipayWebUrl(url);
                    return true;
                }else if (url.startsWith(TEL)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(url);
                    intent.setData(data);
                    mContext.startActivity(intent);

                    return true;
                } else if (url.startsWith(QQ)) {
                    // substring(3) drops the three-character "qq:" prefix, so "qq:12345" yields
                    // "12345".
                    String qqNumber = url.substring(3);

                    openQQ(qqNumber);
                    return true;
                } else if (url.startsWith(WEIXIN)) {
                    String wxid = url.substring(7);
                    if (AppUtils.isInstallApp(mContext, "com.tencent.mm")) {
                        AppUtils.launchApp(mContext, "com.tencent.mm");
                        ClipboardUtils.copyText(mContext,wxid);
                        showToast(mContext, "微信号已复制到粘贴板");
                    } else {
                        showToast(mContext, "未安装微信，无法打开");
                    }
                    return true;
                } else if (url.startsWith(MAILTO)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                    return true;
                } else if (url.startsWith("sms:")
                        || url.startsWith("smsto:")
                        || url.startsWith("mms:") || url.startsWith("mmsto:")) {//短信跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                } else {
                    // Any other scheme is loaded in this view, except file and javascript, which
                    // are dropped without loading.
                    String scheme = Uri.parse(url).getScheme();
                    if (!"file".equalsIgnoreCase(scheme)
                            && !"javascript".equalsIgnoreCase(scheme)) {
                        view.loadUrl(url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true on every path, including after a caught exception, cancels the WebView's
        // own navigation.
        return true;
    }

    /**
     * [打开QQ]<br/>
     *
     * @param qq qq号
     */
    private void openQQ(String qq) {
        // The intent starts as ACTION_SEND and is switched to ACTION_SENDTO with an imto URI. The
        // number is copied and a toast shown before the launch, so a failed launch shows a second
        // toast after the first.
        Intent intent = new Intent(Intent.ACTION_SEND);
        ClipboardUtils.copyText(mContext,qq);
        showToast(mContext, "已复制QQ号码到剪贴版");
        intent.setAction(Intent.ACTION_SENDTO);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("imto://qq"));
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(mContext, "您的手机未安装手机QQ");
        }

    }

    /**
     * [Toast显示的方法]<br/>
     *
     * @param context 上下文
     * @param message  显示的字符串
     */
    private void showToast(final Context context, final String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }




    /**
     * Called when the WebView begins to receive the headers.
     * 页面开始加载
     *
     * @param view    WebView
     * @param url     String
     * @param bitmap Bitmap
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        if (mCallback != null) {
            mCallback.loadStart(url);
        }
        // Recorded after the callback has been notified of the start.
        startUrl = url;
    }

    /**
     * Notify the host application that a page has finished loading. This method
     * is called only for main frame.
     * 页面加载结束
     *
     * @param view WebView
     * @param url  String
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mCallback != null) {
            mCallback.loadFinish(url);
        }
    }

    /**
     * Report an error to the host application. These errors are unrecoverable
     * (i.e. the main resource is unavailable). The errorCode parameter
     * corresponds to one of the ERROR_* constants.
     * 页面加载错误
     *
     * @param view        WebView
     * @param errorCode   int
     * @param description String
     * @param failingUrl  String
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mCallback != null) {
            // Only failingUrl and description reach the callback; errorCode is not passed on.
            mCallback.loadError(failingUrl, description);
        }

    }

    static private boolean startBrowsingIntent(Context context, String url) {
        Intent intent;
        try {
            // URI_INTENT_SCHEME parses both intent: URLs and ordinary URIs into an Intent. A parse
            // failure returns false and leaves the URL to the prefix rules.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception ex) {
            LogUtils.w("Bad URI " + url, ex);
            return false;
        }
        // Browser-renderable URLs stay with the caller unless an app with a host- or path-specific
        // filter exists.
        if (BROWSER_URI_SCHEMA.matcher(url).matches()
                && !isSpecializedHandlerAvailable(context, intent)) {
            return false;
        }
        // BROWSABLE plus a cleared component, on both the intent and its selector, means a
        // page-supplied URL only reaches activities that accept browsable links, not an explicit
        // component named inside the URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        Intent selector = intent.getSelector();
        if (selector != null) {
            selector.addCategory(Intent.CATEGORY_BROWSABLE);
            selector.setComponent(null);
        }
        // EXTRA_APPLICATION_ID carries this app's package name, so a browser receiving several
        // such intents can reuse one window for them.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID,
                context.getPackageName());
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            LogUtils.w("No application can handle " + url);
        } catch (SecurityException ex) {
            LogUtils.w("SecurityException when starting intent for " + url);
        }
        return false;
    }


}
