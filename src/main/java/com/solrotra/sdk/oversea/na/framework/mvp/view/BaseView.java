/*
 * Generic view contract in which the view receives its presenter, of any type T, through
 * setPresenter.
 */
package com.solrotra.sdk.oversea.na.framework.mvp.view;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
