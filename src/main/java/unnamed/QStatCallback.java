/*
 * Passes the async getQStat reply of a CloudLogTask to handleQStatResponse. A reply that is not a
 * single String ends as error 11, and errors and progress go straight to the task.
 */
package unnamed;

class QStatCallback implements RequestCallback {

  final CloudLogTask owner;

  QStatCallback(CloudLogTask task) {
    this.owner = task;
  }

  @Override
  public void onSuccess(Object... responseData) {

    String response = null;

    if (responseData != null && responseData.length == 1) {
      response = (String)responseData[0];

    }

    if (response != null) {
      owner.handleQStatResponse(response.getBytes());
      return;
    }

    owner.onError(11, "");

  }


  @Override public void onProgress(int progress) {
    if (owner.callback != null)
      owner.callback.onProgress(progress);
  }


  @Override public void onError(int errCode, String errMsg) {
    owner.onError(errCode, errMsg);
  }



}
