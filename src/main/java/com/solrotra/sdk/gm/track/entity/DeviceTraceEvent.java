/*
 * Immutable trace event that adds an integer step to the shared server and role fields of
 * TraceEvent; its Builder collects the values and build() copies them into a new instance.
 */
package com.solrotra.sdk.gm.track.entity;

public class DeviceTraceEvent extends TraceEvent<DeviceTraceEvent, DeviceTraceEvent.Builder> {
    private final int step;

    public DeviceTraceEvent(DeviceTraceEvent.Builder builder) {
        super(builder);
        this.step = builder.step;
    }

    public int getStep() {
        return step;
    }

    public static class Builder extends TraceEvent.Builder<DeviceTraceEvent, DeviceTraceEvent.Builder> {
        /**
         * Step stays 0 when setStep is never called.
         */
        private int step = 0;

        @Override
        public DeviceTraceEvent build() {
            return new DeviceTraceEvent(this);
        }

        public DeviceTraceEvent.Builder setStep(int step) {
            this.step = step;
            return this;
        }
    }
}
