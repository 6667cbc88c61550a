/*
 * Scheduled by onCached after the timer delay; when it fires, it calls the callback's onTimeOut.
 */
package unnamed;

class TimeoutTask implements Runnable {

    final MtopBridgeHandler.MtopCallback2 callback;

    TimeoutTask(MtopBridgeHandler.MtopCallback2 callback) {
        this.callback = callback;
    }

    public void run() {
        callback.onTimeOut();
    }
}
