/*
 * Wraps a download listener so each progress update, saved file and failure is logged before
 * reaching the matching abstract method the subclass implements.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.callback;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.Progress;

import java.io.File;

/**
 * @Description: 下载文件回调
 */

public abstract class DownloadCallback {

    public abstract void onUIProgress(Progress progress);


    public void onUIProgressFilter(Progress progress) {
        LogUtils.d("download on ui progress -> " + progress.toString());
        DownloadCallback.this.onUIProgress(progress);
    }

    public void onSuccessFilter(File path) {
        // Only the file name is logged, not the full path; path must be non-null or getName
        // throws.
        LogUtils.d("download success -> " + path.getName());
        DownloadCallback.this.onSuccess(path);
    }

    public void onFailureFilter(Exception e) {
        LogUtils.d("download failure -> " + e.toString());
        DownloadCallback.this.onFailure(e);
    }

    public abstract void onSuccess(File path);

    public abstract void onFailure(Exception e);



}
