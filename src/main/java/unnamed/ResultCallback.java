package unnamed;

import org.luaj.vm2.LuaValue;

/**
 * Interface defining result callback invocation
 *
 */
public interface ResultCallback {
    /**
     * NoOpResultCallback implements both methods by ignoring all arguments.
     */
    void notifyResult(String intentName, LuaValue callbackFunc);

    void notifyResultFor(String intentName, String intentId,
            LuaValue callbackFunc);
}
