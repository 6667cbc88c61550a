package unnamed;

import org.luaj.vm2.LuaValue;

/**
 * No operation default callback result handler
 *
 */
public class NoOpResultCallback implements ResultCallback {
    /**
     * Notifications are dropped; nothing is stored or forwarded.
     */
    @Override
    public void notifyResult(String intentName, LuaValue callback) {
    }

    @Override
    public void notifyResultFor(String intentName, String intentId,
            LuaValue callback) {
    }
}
