/*
 * Immutable trace event that adds an integer step to the shared server and role fields of
 * TraceEvent, created by setting values on its Builder and calling build().
 */
package com.solrotra.sdk.gm.track.entity;

public class RoleTraceEvent extends TraceEvent<RoleTraceEvent, RoleTraceEvent.Builder> {

    private final int step;

    public RoleTraceEvent(RoleTraceEvent.Builder builder) {
        super(builder);
        this.step = builder.step;
    }

    public int getStep() {
        return step;
    }

    public static class Builder extends TraceEvent.Builder<RoleTraceEvent, Builder> {
        /**
         * Step stays 0 when setStep is never called.
         */
        private int step = 0;

        @Override
        public RoleTraceEvent build() {
            return new RoleTraceEvent(this);
        }

        public Builder setStep(int step) {
            this.step = step;
            return this;
        }
    }
}
