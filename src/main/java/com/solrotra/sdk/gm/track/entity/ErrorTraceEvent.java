/*
 * Immutable error report built through its nested Builder: callers chain the shared server and
 * role setters from TraceEvent with the scene, error and alarm setters here, then call build(),
 * which hands the builder to the constructor to copy every field once. The event has only getters,
 * so its values are fixed after build(); a Builder can be reused, and each build() takes a
 * snapshot of its values at that moment.
 */
package com.solrotra.sdk.gm.track.entity;

public class ErrorTraceEvent extends TraceEvent<ErrorTraceEvent, ErrorTraceEvent.Builder> {

    public enum ErrorType {net, program, player}

    public enum AlarmLevel {ErrNoAlarm, ErrAlarmRatio, ErrAlarmCompare, ErrAlarmEmail, ErrAlarmSms, ErrAlarmPhone}

    private final String sceneId;
    private final String sceneName;
    private final String subSceneId;
    private final String subSceneName;
    private final ErrorType errorType;
    private final String errorMessage;
    private final String errorTrace;
    private final AlarmLevel alarmLevel;
    private final String errorTag;
    /**
     * errorCode is a primitive, so an event built without setErrorCode reports 0 rather than null.
     */
    private final int errorCode;

    /**
     * Public, so an event can also be made with new ErrorTraceEvent(builder) instead of build();
     * super(builder) fills the server and role fields before the error fields are copied.
     */
    public ErrorTraceEvent(ErrorTraceEvent.Builder builder) {
        super(builder);
        this.sceneId = builder.sceneId;
        this.sceneName = builder.sceneName;
        this.subSceneId = builder.subSceneId;
        this.subSceneName = builder.subSceneName;
        this.errorType = builder.errorType;
        this.errorMessage = builder.errorMessage;
        this.errorTrace = builder.errorTrace;
        this.alarmLevel = builder.alarmLevel;
        this.errorTag = builder.errorTag;
        this.errorCode = builder.errorCode;
    }

    public AlarmLevel getAlarmLevel() {
        return alarmLevel;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorTag() {
        return errorTag;
    }

    public String getErrorTrace() {
        return errorTrace;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public String getSubSceneName() {
        return subSceneName;
    }

    public static class Builder extends TraceEvent.Builder<ErrorTraceEvent, ErrorTraceEvent.Builder> {

        private String sceneId;
        private String sceneName;
        private String subSceneId;
        private String subSceneName;
        private ErrorType errorType;
        private String errorMessage;
        private String errorTrace;
        /**
         * Only the alarm level has a non-null default: ErrNoAlarm applies when setAlarmLevel is
         * never called, while unset strings and errorType stay null.
         */
        private AlarmLevel alarmLevel = AlarmLevel.ErrNoAlarm;
        private String errorTag;
        private int errorCode;

        @Override
        public ErrorTraceEvent build() {
            return new ErrorTraceEvent(this);
        }

        /**
         * Each setter returns this Builder, so these and the inherited setters chain in any order;
         * a later call for the same field overwrites the earlier value.
         */
        public ErrorTraceEvent.Builder setAlarmLevel(AlarmLevel alarmLevel) {
            this.alarmLevel = alarmLevel;
            return this;
        }

        public ErrorTraceEvent.Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public ErrorTraceEvent.Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public ErrorTraceEvent.Builder setErrorTag(String errorTag) {
            this.errorTag = errorTag;
            return this;
        }

        public ErrorTraceEvent.Builder setErrorTrace(String errorTrace) {
            this.errorTrace = errorTrace;
            return this;
        }

        public ErrorTraceEvent.Builder setErrorType(ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        public ErrorTraceEvent.Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public ErrorTraceEvent.Builder setSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }

        public ErrorTraceEvent.Builder setSubSceneId(String subSceneId) {
            this.subSceneId = subSceneId;
            return this;
        }

        public ErrorTraceEvent.Builder setSubSceneName(String subSceneName) {
            this.subSceneName = subSceneName;
            return this;
        }
    }
}
