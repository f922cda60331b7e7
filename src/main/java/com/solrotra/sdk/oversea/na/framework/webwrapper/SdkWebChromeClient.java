/*
 * Bridges a web view's chrome events to the SDK. Progress goes straight to the callback. Choosing
 * a file is a two-step handshake: onShowFileChooser keeps the page's ValueCallback and starts the
 * picker for a result, and the hosting activity must forward its onActivityResult here so that
 * callback is answered and cleared.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManagerImpl;

/**
 * Reports page progress to the screen's callback and serves the page's file chooser.
 */
public class SdkWebChromeClient extends WebChromeClient {

    /**
     * Request code that marks picker results as belonging to this client; onActivityResult
     * compares against it.
     */
    private static final int PICK_FILE_CODE = RSCallbackManagerImpl.RequestCodeOffset.PICK_FILE.toRequestCode();

    private final Context context;
    private final SdkWebCallback callback;
    /**
     * The pending chooser callback; at most one is kept, and it is null when nothing waits.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public SdkWebChromeClient(Context context, SdkWebCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callback != null) {
            callback.loading(newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (!(context instanceof Activity)) {
            // Picking needs an Activity to start for a result; returning false tells WebView the
            // chooser wasn't shown.
            return false;
        }
        if (this.filePathCallback != null) {
            // An older pending request is answered with null first, since WebView expects every
            // chooser callback to be answered before it opens another.
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        try {
            ((Activity) context).startActivityForResult(fileChooserParams.createIntent(), PICK_FILE_CODE);
        } catch (ActivityNotFoundException e) {
            // Cleared so a later result isn't delivered to a chooser that never opened.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Hands the chosen file to the page.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // false tells the caller the result belongs to something else.
        if (requestCode != PICK_FILE_CODE || filePathCallback == null) {
            return false;
        }
        // parseResult gives null when the user cancelled, which still answers the page.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Cleared so each callback is answered only once.
        filePathCallback = null;
        return true;
    }
}
