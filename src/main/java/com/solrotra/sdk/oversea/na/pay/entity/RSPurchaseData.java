/*
 * Tracks one store purchase in the delivery queue, along with the notices sent for it; the queue
 * stores it as JSON through toString. A caller counts each notice with timePlus, takes
 * getNotifyRetryDelay as the wait before the next one, and checks isDayLimit and isInvalid to
 * decide whether to stop. Every time comes from System.currentTimeMillis, and a day is a whole UTC
 * day counted from the epoch.
 */
package com.solrotra.sdk.oversea.na.pay.entity;

import com.google.gson.Gson;

/**
 * A purchase in the delivery queue, persisted with Gson: the store's purchase, its order and
 * product ids, whether it was consumed, and how often its delivery was noticed to the server.
 * Retries back off from 5 s up to 30 min; at most 20 notices a day; an entry older than 7 days is
 * out of date.
 */
public class RSPurchaseData<T> {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int DAY_NOTIFY_LIMIT = 20;
    private static final long MAX_AGE = 7 * DAY;
    private static final long MAX_RETRY_DELAY = 30L * 60 * 1000;

    private T purchaseData;
    private String orderId;
    private String productId;
    private boolean consumed;
    private int notifyTimes;
    private int dayNotifyTimes;
    private long notifyDay;
    private long createTime;

    public RSPurchaseData(T purchaseData, String orderId, String productId) {
        this.purchaseData = purchaseData;
        this.orderId = orderId;
        this.productId = productId;
        this.createTime = System.currentTimeMillis();
    }

    public T getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(T purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    /** Counts one notice, overall and for today. */
    public void timePlus() {
        // Gives the day number counted from the epoch. On a new day the daily count is reset
        // before this notice is counted, so the first notice of a day leaves dayNotifyTimes at 1.
        long today = System.currentTimeMillis() / DAY;
        if (notifyDay != today) {
            notifyDay = today;
            dayNotifyTimes = 0;
        }
        dayNotifyTimes++;
        notifyTimes++;
    }

    public int getNotifyTimes() {
        return notifyTimes;
    }

    /** 5 s doubled for each notice made, at most 30 min. */
    public long getNotifyRetryDelay() {
        // With 0 notices the wait is 5000 ms, and after 3 notices it is 40000 ms. After 9 notices,
        // 5000 << 9 is 2,560,000, which is past the 1,800,000 cap, so the wait stays at 30 min
        // from then on. Capping the shift at 16 keeps the long far from overflowing.
        return Math.min(5000L << Math.min(notifyTimes, 16), MAX_RETRY_DELAY);
    }

    public boolean isDayLimit() {
        // Only today's count matters: if the stored day is earlier, the answer is false even when
        // dayNotifyTimes is still high from that day. Otherwise it turns true at the 20th notice
        // of the day.
        return notifyDay == System.currentTimeMillis() / DAY && dayNotifyTimes >= DAY_NOTIFY_LIMIT;
    }

    public boolean isInvalid() {
        // True only when strictly more than 7 × 86,400,000 ms have passed since createTime.
        return System.currentTimeMillis() - createTime > MAX_AGE;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
