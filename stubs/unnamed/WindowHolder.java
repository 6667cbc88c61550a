/*
 * Stand-in for the maker's mini-pay SDK, written for this app: one pay window: its id, the
 * lifecycle its activity runs (a MiniActivityAdapter), the caller's callbacks (none for a pay of
 * this app: the window starts its own activity), its transaction record and its result, which a
 * caller waits for.
 */
package unnamed;

public class WindowHolder {

    private final int callingPid;
    private final Result result = new Result();
    private final CachedTransactionRecord record = new CachedTransactionRecord();
    private LocalResultCallback localCallback;
    private RemoteResultCallback remoteCallback;
    private boolean finished;

    public WindowHolder(int callingPid) {
        this.callingPid = callingPid;
    }

    public int getCallingPid() {
        return callingPid;
    }

    /** A fresh lifecycle for each activity the window starts. */
    public ActivityLifecycle getLifecycle() {
        return new MiniActivityAdapter();
    }

    public LocalResultCallback getLocalCallback() {
        return localCallback;
    }

    public RemoteResultCallback getRemoteCallback() {
        return remoteCallback;
    }

    public CachedTransactionRecord getRecord() {
        return record;
    }

    public Result getResult() {
        return result;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized void finish() {
        finished = true;
        notifyAll();
    }

    /** The window closes before it could show: the pay ends as cancelled. */
    public void release() {
        BizSessionManager.getInstance().removeWindow(callingPid);
        if (result.getMessage() == null) {
            result.setMessage(ResultHolder.buildResult());
        }
        finish();
    }

    /** Waits for the window's result text (resultStatus={..};memo={..};result={..}). */
    public synchronized String waitForResult() throws InterruptedException {
        while (!finished) {
            wait();
        }
        return result.getMessage();
    }

    public static class Result {
        private String message;
        private JsonObj json;
        private boolean finished;

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setJson(JsonObj json) {
            this.json = json;
        }

        public JsonObj getJson() {
            return json;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isFinished() {
            return finished;
        }
    }
}
