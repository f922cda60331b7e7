package com.solrotra.sdk.oversea.na.track;

/**
 * Holds no names yet; the private constructor keeps it from being instantiated.
 */
public class ChannelTrackParamName {

    private ChannelTrackParamName() {
        // can't be instantiated
    }
}
