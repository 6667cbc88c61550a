/*
 * Pool-thread step of the cache timeout: it parses the callback's cached response with the
 * callback's bridge and posts the result to that bridge's main-thread handler.
 */
package unnamed;

class TimeoutNotifier implements Runnable {
    final MtopBridgeHandler.MtopCallback2 callback;

    TimeoutNotifier(MtopBridgeHandler.MtopCallback2 callback) {
        this.callback = callback;
    }

    public void run() {
        callback.getBridge().postResult(
                MtopBridgeHandler.parseResultFor(callback.getBridge(), callback.jsContext, callback.cachedResponse));
    }
}
