/*
 * Wraps an upload listener so each progress update, the final OkHttp Response and any failure are
 * logged, then forwarded to the subclass's abstract methods.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.callback;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.Progress;

import okhttp3.Response;

/**
 * @Description: 上传文件回调
 */

public abstract class UploadCallback {

    public abstract void onUIProgress(Progress progress);

    public void onUIProgressFilter(Progress progress) {
        LogUtils.d("upload on ui progress -> " + progress.toString());
        UploadCallback.this.onUIProgress(progress);
    }

    public void onSuccessFilter(Response response) {
        // Only the HTTP status code is logged; the Response itself, including its body, is handed
        // on as received for the subclass to read.
        LogUtils.d("upload success -> " + response.code());
        UploadCallback.this.onSuccess(response);
    }

    public void onFailureFilter(Exception e) {
        LogUtils.d("upload failure -> " + e.toString());
        UploadCallback.this.onFailure(e);
    }

    public abstract void onSuccess(Response response);

    public abstract void onFailure(Exception e);


}
