/*
 * Stand-in for the maker's IM SDK, written for this app: the answer of the network probe the degrade manager runs after a
 * slow login; it logs whether the network answers.
 */
package unnamed;

class ProbeCallback implements RequestCallback {
    private final NetworkProbeTask task;

    ProbeCallback(NetworkProbeTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String info) {
        LogUtil2.w(DegradeManager2.TAG, "network probe failed: " + info);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(Object... result) {
        LogUtil2.d(DegradeManager2.TAG, "network probe answered");
    }
}
