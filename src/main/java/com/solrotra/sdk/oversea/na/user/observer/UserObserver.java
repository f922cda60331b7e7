package com.solrotra.sdk.oversea.na.user.observer;

/**
 * 用户观察者。对用户状态进行观测
 */
public abstract class UserObserver {

    /**
     * 用户无效
     */
    public abstract void onUserInvalid();
}
