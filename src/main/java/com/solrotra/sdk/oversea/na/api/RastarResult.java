/*
 * Carries a status code, a data string and a message back to a RastarCallback; the static onResult
 * helper builds one and delivers it in a single step.
 */
package com.solrotra.sdk.oversea.na.api;

/**
 * SDK接口执行结果类
 */
public class RastarResult {

    public String data;
    public String msg;
    public int code;

    public RastarResult(int code, String data, String msg) {
        // A null data or msg is stored as the text "null", so neither field is null after
        // construction.
        if (data == null) {
            this.data = "null";
        } else {
            this.data = data;
        }

        if (msg == null) {
            this.msg = "null";
        } else {
            this.msg = msg;
        }

        this.code = code;
    }

    /**
     * 获取结果
     * @param callback 传入回调对象，如果不支持回调可传入null
     * @param code 结果码
     * @param msg 提示信息
     * @param data 数据
     */
    public static void onResult(RastarCallback callback, int code, String msg, String data) {
        // A null callback makes this a no-op. Here msg comes before data, while the constructor
        // takes data before msg.
        if (callback == null) {
            return;
        }
        callback.onResult(new RastarResult(code, data, msg));
    }

    @Override
    public String toString() {
        return "code=" + code + " | data=" + data + " | msg=" + msg;
    }
}
