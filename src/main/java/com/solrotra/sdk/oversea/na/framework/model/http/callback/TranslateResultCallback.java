/*
 * Maps the whole translation response body onto TranslateData with Gson and passes it to
 * onSuccess; a parse exception, or any exception thrown while handling it, goes to onFailure, as
 * do transport errors.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.callback;

import com.google.gson.Gson;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.TranslateData;

public abstract class TranslateResultCallback {


    public void onSuccessFilter(int code, String result) {
        try {
            Gson gson = new Gson();
            TranslateData data = gson.fromJson(result, TranslateData.class);
            onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e);
        }
    }


    public void onFailureFilter(Throwable e) {
        onFailure(e);
    }

    public abstract void onSuccess(TranslateData result);

    public abstract void onFailure(Throwable e);


}
