package result;

/**
 * A result that a WeakCallbackHandler delivers to its owner as the message's object.
 */
public class AdResult {
}
