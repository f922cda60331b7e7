/*
 * Plain listener that receives the unparsed response body with its status code, or the transport
 * error.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.callback;

/**
 * @Description: 常规返回结果为 result 的请求回调接口
 */

public abstract class StringCallback {

    public abstract void onStart();


    public abstract void onSuccess(int code, String result);

    public abstract void onFailure(Throwable e);


}
