package unnamed;

/**
 * No operation default callback result handler
 *
 */
public class NoOpResultCallback implements ResultCallback {
    /**
     * Notifications are dropped; nothing is stored or forwarded.
     */
    @Override
    public void notifyResult(String intentName, LuaFunction callback) {
    }

    @Override
    public void notifyResultFor(String intentName, String intentId,
            LuaFunction callback) {
    }
}
