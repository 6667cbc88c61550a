/*
 * Resumes a CloudLogTask after q-password authentication. Success re-runs the binary request
 * synchronously, and errors go through the task's retCode handling before they are reported.
 */
package unnamed;

class QPwdCallback implements RequestCallback {
  final CloudLogTask owner;

  QPwdCallback(CloudLogTask cloudLogTask) {
    this.owner = cloudLogTask;
  }

  @Override public void onSuccess(Object... objects) {
    owner.requestBinaryLogs(true);
  }

  @Override public void onProgress(int progress) {
    if (owner.callback!=null)
      owner.callback.onProgress(progress);
  }

  @Override public void onError(int errCode, String errMsg) {
    if (!owner.handleRetCode(errCode))
      owner.onError(errCode,errMsg);

  }
}
