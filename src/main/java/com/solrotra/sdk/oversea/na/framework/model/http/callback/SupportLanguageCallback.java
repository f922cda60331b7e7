/*
 * Handles the supported-language request's result. On success it logs the status code and body,
 * parses the body as JSON and hands the data field, as a string, to onSuccess. On a transport
 * failure it logs the exception text and forwards it to onFailure.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.callback;

import com.solrotra.sdk.library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SupportLanguageCallback {

    public void onSuccessFilter(int code, String result) {
        onSuccess(result);
        LogUtils.d("api_response : on success filter response -> " + "code:" + code + "," +
                "result :" + result);
        try {
            JSONObject jo = new JSONObject(result);
            String data = jo.getString("data");

            LogUtils.d("api_response : on success filter response -> " + "data:" + data);

            onSuccess(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void onFailureFilter(Throwable e) {
        LogUtils.d("api_response : response failure exception --> " + e.toString());
        SupportLanguageCallback.this.onFailure(e);
    }

    public abstract void onSuccess(String data);

    public abstract void onFailure(Throwable e);
}
