/*
 * A mutable record that pairs an order id with a counter; PayAnalyzer uses the counter as the
 * number of status queries already sent for that order.
 */
package com.solrotra.sdk.oversea.na.pay.analyze;

import com.google.gson.Gson;

public class OrderBill {

    private String orderId;

    private int times;

    public OrderBill(String orderId , int times){
        this.orderId = orderId;
        this.times = times;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        // Gson serializes both fields, so the result is a JSON object with orderId and times keys.
        return new Gson().toJson(this);
    }
}
