/*
 * Immutable snapshot of a transfer: bytes so far, total length and whether it is done, set once in
 * the constructor; its only behaviour is a readable toString.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.entity;

/**
 * Upload or download progress handed to the SDK's transfer callbacks.
 */
public class Progress {

    private final long currentBytes;
    /**
     * Kept exactly as given; no ratio is computed here, so any code dividing by it must handle
     * zero.
     */
    private final long contentLength;
    private final boolean done;

    public Progress(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", contentLength=" + contentLength + ", done=" + done + '}';
    }
}
