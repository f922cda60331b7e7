/*
 * Prepares and shows the SDK's web pages: it builds a page URL with signed parameters, hands a URL
 * to an outside browser, and keeps a web view's content above the soft keyboard. The URL builder
 * signs through HttpRequestHelper, so a page gets the same common parameters an API call does.
 */
package com.solrotra.sdk.oversea.na.framework.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.solrotra.sdk.oversea.na.framework.model.http.request.HttpRequestHelper;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the SDK's web pages.
 */
public class SDKWebUtils {

    /**
     * Adds the SDK's signed common parameters, and the account's token and user id when there is
     * an account, to a web page URL.
     *
     * @return the URL with its query string, or "" when the URL is empty
     */
    public static String buildWebUrlWithParams(Activity activity, String url, AccountInfo accountInfo) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        HashMap<String, String> params = new HashMap<>();
        if (accountInfo != null) {
            params.put("access_token", accountInfo.getAccess_token());
            if (accountInfo.getUserDetail() != null) {
                params.put("uid", accountInfo.getUserDetail().getUid());
            }
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Signing uses the original URL and these params; the results are appended to the URL's
        // existing query rather than replacing it, so a key already present in the URL can appear
        // twice.
        for (Map.Entry<String, String> entry : HttpRequestHelper.buildSignedParams(url, params, true).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static void openUrlByBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that isn't an activity start the browser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the URL the failure is only printed and the call returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * In a full-screen window the soft keyboard doesn't resize the page: pad the web view's bottom by
     * the part of it the keyboard covers, so the focused field stays visible.
     */
    public static void handleWebViewSoftKeyboard(final WebView webView) {
        final View root = webView.getRootView();
        // The listener stays registered, so it runs on every layout pass of the window for as long
        // as the view tree lives.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // The part of the root below the visible frame is what the keyboard covers, e.g. a
                // 2000 px root whose visible frame ends at 1200 gives 800; max keeps it at 0 when
                // nothing is covered.
                int covered = Math.max(0, root.getHeight() - visible.bottom);
                // Setting padding only when it changes avoids asking for yet another layout on
                // every pass.
                if (webView.getPaddingBottom() != covered) {
                    webView.setPadding(webView.getPaddingLeft(), webView.getPaddingTop(), webView.getPaddingRight(), covered);
                }
            }
        });
    }
}
