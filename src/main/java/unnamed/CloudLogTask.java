/*
 * Base for cloud chat-log fetches that adds a 60-second timeout, a choice of route and a recovery
 * chain on top of BaseRequest. sendRequest takes the fast route, the binary route when the cloud
 * is known to be open, or else a getQStat status check. handleQStatResponse records the open state
 * and its btime, then either fetches logs or first obtains a q-token through QPwdRequest and
 * QPwdCallback. Return codes from any step go through handleRetCode, which can retry,
 * re-authenticate, re-check status or finish. The volatile timedOut flag, set by TimeoutRunnable2,
 * silences every later callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

abstract class CloudLogTask extends BaseRequest {

  /**
   * The timeout is posted and removed on this one handler; removeCallbacks only cancels it because
   * the same handler and runnable are used.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Set by TimeoutRunnable2 and read on every request and response path; once true, the task sends
   * nothing and reports nothing more itself.
   */
  protected volatile boolean timedOut;

  protected long endTime;
  /**
   * Both are in seconds, since hasLogRange multiplies beginTime by 1000 to compare it with server
   * milliseconds; needsMoreLogs, hasLogRange and handleQStatResponse may move beginTime.
   */
  protected long beginTime;
  /**
   * Paging key supplied by the caller; null asks for the first page.
   */
  protected String nextKey;

  /**
   * Allows only one status re-check per task for codes 50006 and 51005.
   */
  private volatile boolean retried;
  protected int count;
  private boolean useCloudStatus;

  private Runnable timeoutTask = new TimeoutRunnable2(this);


  /**
   * Cancels the timer and forwards the error only while the task has not timed out, so after error
   * 9 no second error reaches the caller.
   */
  @Override public void onError(int errCode, String errMsg) {

    if (!timedOut) {
      handler.removeCallbacks(timeoutTask);
      if (callback != null)
        callback.onError(errCode, errMsg);
    }
  }

  CloudLogTask(AccountHolder accountHolder, int appId,
               RequestCallback callback, long endTime, long beginTime, int count, String nextKey, boolean isUseCloudStatus) {
    super(accountHolder, appId, callback);
    this.endTime = endTime;
    this.beginTime = beginTime;
    this.useCloudStatus = isUseCloudStatus;
    this.count = count;
    this.nextKey = nextKey;
  }


  @Override public void request() {
    // Armed before sending so that the whole chain, including status checks, authentication and
    // retries, must finish within 60000 ms.
    handler.postDelayed(timeoutTask, 60000);
    super.request();
  }


  @Override protected void sendRequest(boolean syncRequest) {

    if (!timedOut) {

      // 根据参数决定是否进行 云消息状态 的判断
      if (!useCloudStatus) {
        requestFastLogs(syncRequest);
      } else {
        boolean isOpened = false;
        try {
          // A RemoteException leaves isOpened false, so the status check runs instead of failing
          // the task.
          isOpened = remoteAccount.isCloudOpened();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        if (isOpened) {
          requestBinaryLogs(syncRequest);
        } else {
          requestQStat(syncRequest);
        }

      }
    }
  }


  protected abstract void requestFastLogs(boolean syncRequest);

  protected abstract void requestBinaryLogs(boolean syncRequest);


  /**
   * An async call uses QStatCallback instead of this object, because this task's onSuccess treats
   * every reply as a log reply.
   */
  private void requestQStat(boolean syncRequest) {

    if (!timedOut) {

      QpwdRequestParams getQStatParams = new QpwdRequestParams();

      String actor = getActor();
      long now = account.getServerTime() / 1000;
      getQStatParams.addActor(actor);
      getQStatParams.addNow(now);

      try {
        getQStatParams.addToken(remoteAccount.getCloudToken(), now, actor);
        getQStatParams.addKey(remoteAccount.getCloudUniqKey());
      } catch (RemoteException e) {
        e.printStackTrace();
        onError(0xFE, "");
        return;
      }

      if (syncRequest) {
        byte[] response = CloudHttp.getInstance()
            .syncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/auth/chat/getQStat", getQStatParams.getParams());

        handleQStatResponse(response);

      } else {
        CloudHttp.getInstance()
            .asyncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/auth/chat/getQStat", getQStatParams.getParams(), new QStatCallback(this));
      }

    }
  }


  /**
   * Handles async replies from the log endpoints: exactly one String is parsed as a log reply, and
   * anything else ends as error 11.
   */
  @Override public void onSuccess(Object... responseData) {

    String response = null;

    if (responseData != null && responseData.length == 1) {
      response = (String)responseData[0];

    }

    if (response != null) {
      handleBinaryResponse(response.getBytes());
      return;
    } else if (responseData != null && responseData.length == 1) {
      Logger3.d(tag, response);
    }

    onError(11, "");

  }


  /**
   * Stat "0" records the cloud as closed and ends as error 4. Stat "1" records it as open with its
   * btime, then fetches logs or first authenticates. Any other stat, an unhandled non-zero code, a
   * null body or bad JSON ends as error 0.
   */
  void handleQStatResponse(byte[] responseData) {

    String body = decodeResponse(responseData);

    Logger3.d(tag, "devtrace " + body);

    if (body != null) {

      try {
        JSONObject json = new JSONObject(body);
        if (json != null) {

          int rtnCode = json.getInt("retCode");

          if (rtnCode == 0) {
            JSONObject result = json.getJSONObject("result");

            String stat = result.getString("stat");
            // If btime is missing, getLong throws and the task ends as error 0 even when stat is
            // valid.
            long btime = result.getLong("btime");

            if ("0".equals(stat)) {  //=0 未开通

              try {
                remoteAccount.setCloudIsOpened( false);
              } catch (RemoteException e) {
                e.printStackTrace();
              }

              onError(4, "");
              return;

            } else if ("1".equals(stat)) { //=1 已经开通

              try {
                remoteAccount.setCloudIsOpened(true);
                // The stored btime is later read by needsMoreLogs to raise beginTime on the binary
                // route.
                remoteAccount.setCloudGetQStatBTime(btime);
              } catch (RemoteException e) {
                e.printStackTrace();
              }

              boolean isQTokenEmpty = true;
              try {
                // A RemoteException leaves isQTokenEmpty true, so the task authenticates instead
                // of failing.
                isQTokenEmpty = TextUtils.isEmpty(remoteAccount.getCloudQToken());
              } catch (RemoteException e) {
                e.printStackTrace();
              }
              if (!isQTokenEmpty) {
                // Assigned even when btime is earlier than the caller's beginTime. For example,
                // with btime 1000 and endTime 900 the caller gets an empty list and no request is
                // sent.
                beginTime = btime;
                if (beginTime >= endTime) {
                  if (!timedOut) {
                    handler.removeCallbacks(timeoutTask);
                    if (callback != null)
                      callback.onSuccess(new ArrayList<ChatLogMessage>());
                  }
                  return;
                }

                // Continues synchronously on the current thread, so the log reply goes straight to
                // handleBinaryResponse.
                requestBinaryLogs(true);
              } else {
                // Without a q-token, QPwdRequest obtains and stores one, and QPwdCallback then
                // resumes with requestBinaryLogs.
                authenticateQPwd();
              }

              return;

            }


          } else {
            if (handleRetCode(rtnCode)) {
              return;
            }
            if (appId == 2) {
              TBS.Ext.commitEvent(24207, 0, body, "0");
            }
          }
        }
      } catch (JSONException e) {
      }
    }


    onError(0, "");

  }


  /**
   * Passes an empty qpwd, which QPwdRequest keeps as an empty string when it builds its
   * parameters.
   */
  private void authenticateQPwd() {


    if (!timedOut) {
      QPwdRequest req = new QPwdRequest(account, appId, new QPwdCallback(this), "");
      req.request();
    }
  }


  /**
   * Codes 51001 and 51003 resend while the raised retryCount stays below 3. Code 51002
   * re-authenticates, 51004 re-checks status synchronously, and 51000 finishes with
   * onSuccess(null, null) unless timed out. Other codes, or a retry past the limit, return false
   * so the caller reports the error.
   */
  boolean handleRetCode(int rtnCode) {

    if (rtnCode == 51001 || rtnCode == 51003) {

      retryCount++;
      if (retryCount < 3) {
        retryRequest();
        return true;
      }

    } else if (rtnCode == 51002) {

      authenticateQPwd();
      return true;

    } else if (rtnCode == 51004) {

      requestQStat(true);

      return true;

    } else if (rtnCode == 51000) {

      if (!timedOut) {
        handler.removeCallbacks(timeoutTask);
        if (callback != null)
          callback.onSuccess(null, null);
      }

      return true;
    }


    return false;
  }


  protected abstract List<ChatLogMessage> parseLogs(JSONObject result);


  protected void handleBinaryResponse(byte[] responseData) {

    // This local variable hides the nextKey field, which this method never changes; the page key
    // goes only to the callback.
    String nextKey = null;

    if (responseData != null) {

      String body = null;

      try {
        body = decodeResponse(responseData);

        Logger3.d(tag, "devtrace BinaryLogResponse " + body);

        JSONObject json = new JSONObject(body);

        if (json != null) {

          int rtnCode = json.getInt("retCode");

          if (rtnCode == 0) {

            JSONObject result = json.getJSONObject("result");
            if (result != null) {
              // A reply without nextKey is passed to the callback with a null key.
              if (result.has("nextKey")) {
                nextKey = result.getString("nextKey");
              }

              List<ChatLogMessage> datas = parseLogs(result);

              // Checked after parsing, because the timer may have fired and already reported error
              // 9.
              if (timedOut) {
                return;
              }

              handler.removeCallbacks(timeoutTask);
              if (callback != null) {
                callback.onSuccess(datas, nextKey);
              }

              return;

            }

          } else {

            if (handleRetCode(rtnCode)) {
              return;
            }

            // The first 50006 or 51005 triggers a synchronous status re-check, which can refresh
            // btime or the q-token and fetch again; a second one ends as error 6.
            if (rtnCode == 50006 || rtnCode == 51005) {

              if (!retried) {
                retried = true;
                requestQStat(true);
                return;
              }

              onError(6, "");
              return;
            }

            // An unhandled code falls through to error 0xFE after the body is sent, for app id 2,
            // to TBS as event 24207.
            if (appId == 2) {
              TBS.Ext.commitEvent(24207, 0, body, "0");
            }
          }
        }
      } catch (JSONException e) {
        // If a body was decoded, it is sent to TBS for app id 2 before the task ends as error
        // 0xFE.
        e.printStackTrace();
        if (!TextUtils.isEmpty(body)) {
          if (appId == 2) {
            TBS.Ext.commitEvent(24207, 0, body, "0");
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        if (!TextUtils.isEmpty(body)) {
          if (appId == 2) {
            TBS.Ext.commitEvent(24207, 0, body, "0");
          }
        }
      }
    }


    onError(0xFE, "");
  }

  /**
   * Applies the stored QStat btime only when it is positive. For example, with stored 5000,
   * beginTime 4000 and endTime 6000, beginTime becomes 5000 and hasLogRange decides; with endTime
   * 5000 the result is false at once.
   */
  protected boolean needsMoreLogs() throws RemoteException {

    if (remoteAccount.getCloudGetQStatBTime() > 0) {
      if (remoteAccount.getCloudGetQStatBTime() > beginTime) {
        beginTime = remoteAccount.getCloudGetQStatBTime();
      }
      if (beginTime >= endTime) {
        return false;
      }
    }

    return hasLogRange();

  }

  /**
   * Raises beginTime to no earlier than 30 days before server time. For example, at server time
   * 3000000000 ms a beginTime of 100000 becomes 3000000 - 2592000 = 408000 seconds. It then
   * returns whether beginTime is still before endTime.
   */
  protected boolean hasLogRange() {

    if (account.getServerTime() - (long)30 * 24 * 3600 * 1000 > beginTime * 1000) {
      beginTime = account.getServerTime() / 1000 - (long)30 * 24 * 60 * 60;
    }

    if (beginTime < endTime) {
      return true;
    }

    return false;
  }


}
