/*
 * Timeout task for BatchLogRequest: sets timedOut so later replies are dropped, then reports error
 * 0.
 */
package unnamed;

class BatchTimeoutRunnable implements Runnable {

  final BatchLogRequest owner;

  BatchTimeoutRunnable(BatchLogRequest batchLogRequest) {
    this.owner = batchLogRequest;
  }

  @Override public void run() {
    owner.timedOut = true;

    if (owner.callback != null)
      owner.callback.onError(0, "");
  }
}
