/*
 * Holds observers in a list and guards every change with the list's own lock. Subclasses that walk
 * observers should lock on the same list.
 */
package com.solrotra.sdk.oversea.na.common.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of observers; subclasses walk {@link #observers} to notify them.
 */
public class ObserverRegistry<T> {

    protected final List<T> observers = new ArrayList<>();

    public void registerObserver(T observer) {
        synchronized (observers) {
            // Duplicates are allowed, so the same observer added twice is notified twice. remove
            // drops only its first occurrence.
            observers.add(observer);
        }
    }

    public void unregisterObserver(T observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public boolean containsObserver(T observer) {
        synchronized (observers) {
            return observers.contains(observer);
        }
    }

    public void unregisterAll() {
        synchronized (observers) {
            observers.clear();
        }
    }
}
