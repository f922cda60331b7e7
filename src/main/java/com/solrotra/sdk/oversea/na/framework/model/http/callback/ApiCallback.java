/*
 * Turns a raw HTTP response body into a ResponseData for subclasses: onSuccessFilter parses the
 * JSON envelope and calls onSuccess, while parse errors and transport errors reach onFailure.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.callback;

import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiCallback {

    public abstract void onStart();

    public void onSuccessFilter(int statusCode, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing msg, code or data key throws JSONException, which is sent to onFailure.
            // The bracket strip below is non-greedy, so "[E12] Bad [x]" becomes " Bad [x]".
            String msg = jsonObject.getString("msg");
            // 去除 msg 中第一处方括号内容
            msg = msg.replaceFirst("(\\[.*?\\])", "");
            int code = jsonObject.getInt("code");
            String data = jsonObject.getString("data");
            ResponseData responseData = new ResponseData(code, msg, data);
            onSuccess(statusCode, responseData);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e);
        }
    }


    public void onFailureFilter(Throwable e) {
        onFailure(e);
    }

    public abstract void onSuccess(int code, ResponseData response);

    public abstract void onFailure(Throwable e);



}
