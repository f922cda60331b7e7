package com.solrotra.sdk.gm.track;

/**
 * These codes are carried in RSResult. 200 means success and 400 means failure, as in HTTP.
 */
public interface StatusCode {
    int SUCCESS = 200;
    int FAILURE = 400;
}
