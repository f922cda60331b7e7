/*
 * Carries the receipt check's extra values as strings whose snake_case names are the keys Gson
 * writes, and toString gives that JSON. order_amt has a setter but no getter, so after it is set
 * it is read back only through the JSON.
 */
package com.solrotra.sdk.oversea.na.pay.entity;

import com.google.gson.Gson;

/**
 * What the receipt check needs besides the receipt: the user, the SDK order and the URL to post it to.
 */
public class RSPayloadData {

    private String uid;
    private String order_no;
    private String order_amt;
    private String product_id;
    private String product_name;
    private String notify_url;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    @Override
    public String toString() {
        // Uses a new Gson on each call; with Gson's default settings, fields that are still null
        // are left out of the JSON.
        return new Gson().toJson(this);
    }
}
