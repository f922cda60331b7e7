/*
 * Declares a two-method presenter contract, subscribe and unSubscribe, with no state or default
 * behaviour.
 */
package com.solrotra.sdk.oversea.na.framework.mvp.presenter;

public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
