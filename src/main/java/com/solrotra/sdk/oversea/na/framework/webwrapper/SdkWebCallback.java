/*
 * Contract between the SDK's web clients and the screen hosting the page: five required hooks for
 * progress, start, finish, error and link handling, plus one optional hook that does nothing by
 * default.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

/**
 * What a page of the SDK's web views reports to its screen.
 */
public abstract class SdkWebCallback {

    /**
     * Progress as WebChromeClient reports it, from 0 to 100.
     */
    public abstract void loading(int newProgress);

    public abstract void loadStart(String url);

    public abstract void loadFinish(String url);

    public abstract void loadError(String url, String description);

    public abstract void shouldOverrideUrlLoading(String url);

    /**
     * A link left the page for another app.
     */
    public void startBrowsingIntent(String url) {
    }
}
