/*
 * Runnable that finishes the activity held by the given chrome client; the client queues it on the
 * UI thread.
 */
package unnamed;

class FinishActivityTask implements Runnable {
    final MiniWebChromeClient owner;

    FinishActivityTask(MiniWebChromeClient miniWebChromeClient) {
        this.owner = miniWebChromeClient;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
