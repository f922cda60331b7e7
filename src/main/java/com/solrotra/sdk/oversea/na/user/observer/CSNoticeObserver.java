package com.solrotra.sdk.oversea.na.user.observer;

/**
 * 客服通知观察者
 */
public abstract class CSNoticeObserver {

    /**
     * 通知状态更新
     * @param active        通知状态
     */
    public abstract void onNoticeStateUpdate(boolean active);
}
