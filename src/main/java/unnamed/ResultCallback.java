package unnamed;

/**
 * Interface defining result callback invocation
 *
 */
public interface ResultCallback {
    /**
     * NoOpResultCallback implements both methods by ignoring all arguments.
     */
    void notifyResult(String intentName, LuaFunction callbackFunc);

    void notifyResultFor(String intentName, String intentId,
            LuaFunction callbackFunc);
}
