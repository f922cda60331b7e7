/*
 * Generic result holder with a status code, a message and an optional payload. isSuccess compares
 * only code with StatusCode.SUCCESS; msg and data have no part in that decision.
 */
package com.solrotra.sdk.gm.track.entity;

import com.solrotra.sdk.gm.track.StatusCode;

/**
 * The outcome handed to RSCallback, and the collector's answer read by Gson: {"code","msg","data"}.
 * Code 200 (StatusCode.SUCCESS) is success.
 */
public class RSResult<T> {

    private int code;
    private String msg;
    private T data;

    public RSResult(int code, String msg) {
        // The two-argument form leaves data null, for outcomes that carry no payload.
        this(code, msg, null);
    }

    public RSResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == StatusCode.SUCCESS;
    }

    @Override
    public String toString() {
        return "RSResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
