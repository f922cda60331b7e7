/*
 * Runs result, timeout and cancel callbacks on the main thread while holding the owner only
 * weakly, so queued messages do not keep it alive. handleMessage chooses a callback from the
 * message code and passes the still-reachable owner to one of the three abstract methods.
 * Subclasses decide what each callback does with that owner.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import callback.HandlerOwner;
import result.AdResult;

import java.lang.ref.WeakReference;

public abstract class WeakCallbackHandler extends Handler {
    /**
     * These three codes select the callback in handleMessage; any other value goes to the base
     * Handler.
     */
    private static final int MESSAGE_RESULT = 1;
    private static final int MESSAGE_TIMEOUT = 2;
    private static final int MESSAGE_CANCEL = 3;

    private final WeakReference<HandlerOwner> listenerRef;

    public WeakCallbackHandler(HandlerOwner listener) {
        // Binding to the main looper makes every callback run on the UI thread, whichever thread
        // posted the message.
        super(Looper.getMainLooper());
        // If the owner has been collected by the time a message arrives, the message is dropped
        // without calling any callback.
        listenerRef = new WeakReference<HandlerOwner>(listener);
    }

    public abstract void onResult(HandlerOwner listener, AdResult result);

    public abstract void onTimeout(HandlerOwner listener);

    public abstract void onCancelled(HandlerOwner listener);

    @Override
    public void handleMessage(Message msg) {
        // The owner is read once up front and is handed to the chosen callback.
        HandlerOwner listener = listenerRef.get();

        switch (msg.what) {
            case MESSAGE_RESULT:
                if (listener != null) {
                    // The result message must carry an AdResult in obj, or this cast throws.
                    onResult(listener, (AdResult) msg.obj);
                }
                break;
            case MESSAGE_TIMEOUT:
                if (listenerRef.get() != null) {
                    onTimeout(listener);
                }
                break;
            case MESSAGE_CANCEL:
                if (listenerRef.get() != null) {
                    onCancelled(listener);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
