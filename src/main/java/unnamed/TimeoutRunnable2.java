/*
 * Timeout task for CloudLogTask: sets timedOut, which silences the task's own callbacks, then
 * reports error 9.
 */
package unnamed;

class TimeoutRunnable2 implements Runnable {

  final CloudLogTask owner;

  TimeoutRunnable2(CloudLogTask cloudLogTask) {
    this.owner = cloudLogTask;
  }

  @Override public void run() {

    owner.timedOut = true;

    if (owner.callback != null)
      owner.callback.onError(9, "");

  }
}
