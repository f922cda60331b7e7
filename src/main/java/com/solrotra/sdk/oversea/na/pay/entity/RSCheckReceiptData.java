/*
 * Gson reads consume_code by field name; if the answer lacks it, it stays 0, which is not 200.
 */
package com.solrotra.sdk.oversea.na.pay.entity;

import com.google.gson.Gson;

/**
 * The receipt check's answer data (Gson): consume_code 200 asks the client to consume the item.
 */
public class RSCheckReceiptData {

    private int consume_code;

    public int getConsume_code() {
        return consume_code;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
