/*
 * Each outcome has its own method: a result carries an AdResult, while timeout and cancel carry
 * nothing.
 */
package callback;

import result.AdResult;

/**
 * The owner of a WeakCallbackHandler: receives the results, timeouts and cancels it delivers.
 */
public interface HandlerOwner {

    void handleResult(AdResult result);

    void handleTimeout();

    void handleCancel();
}
