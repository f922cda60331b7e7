/*
 * Gson fills these fields by name from the create-order answer, so each field keeps the answer's
 * snake_case key, and renaming a field stops it being read. There are only getters, and any key
 * missing from the answer leaves its field null.
 */
package com.solrotra.sdk.oversea.na.pay.entity;

import java.util.Map;

/**
 * The create-order answer's data (Gson): the SDK order number, the encoded routing data
 * ({@code device}), the hosted page's query values and the channel's product and notify URL.
 */
public class OrderData {

    private String r_order_no;
    private String device;
    private Map<String, String> trade_data;
    /**
     * A nested object that is null when the answer lacks it, so a caller must check it before
     * reading product_id or notify_url.
     */
    private CchData cch_data;

    public String getR_order_no() {
        return r_order_no;
    }

    public String getDevice() {
        return device;
    }

    public Map<String, String> getTrade_data() {
        return trade_data;
    }

    public CchData getCch_data() {
        return cch_data;
    }

    public static class CchData {
        private String product_id;
        private String notify_url;

        public String getProduct_id() {
            return product_id;
        }

        public String getNotify_url() {
            return notify_url;
        }
    }
}
