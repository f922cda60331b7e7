/*
 * Key names for event data: msg for message content, and rs_revenue, rs_currency and
 * rs_content_type, which share the rs_ prefix used by the rs_purchase event name.
 */
package com.solrotra.sdk.oversea.na.track;

public class RSTrackParamName {

    /*
     * 打印类消息内容
     * */
    public final static String MSG = "msg";

    public final static String REVENUE = "rs_revenue";
    public final static String CURRENCY = "rs_currency";
    public final static String CONTENT_TYPE = "rs_content_type";
    private RSTrackParamName() {
        // can't be instantiated
    }
}
