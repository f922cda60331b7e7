/*
 * Passes each callback from WeakCallbackHandler straight to the matching method of the owner:
 * results go to handleResult, timeouts to handleTimeout and cancellations to handleCancel.
 */
package app.handler;

import callback.HandlerOwner;
import result.AdResult;

public class DefaultCallbackHandler extends WeakCallbackHandler {
    public DefaultCallbackHandler(HandlerOwner listener) {
        super(listener);
    }

    @Override
    public void onResult(HandlerOwner listener, AdResult result) {
        listener.handleResult(result);
    }

    @Override
    public void onTimeout(HandlerOwner listener) {
        listener.handleTimeout();
    }

    @Override
    public void onCancelled(HandlerOwner listener) {
        listener.handleCancel();
    }
}
