/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the callback a message (Msg.callback)
 * carries to the request handlers; it gets the decoded answer, or the error. An error is handed to
 * onResult unless the callback takes it apart, as MessageHandler does for its sends.
 */
package unnamed;

public interface MsgCallback {

    void onResult(Object result);

    default void onError(Exception e) {
        onResult(e);
    }
}
