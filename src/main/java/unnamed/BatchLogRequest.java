/*
 * Fetches chat logs for several uids in one batchex call and hands the caller, on the main thread,
 * the server timestamp, a per-uid list of parsed messages, a per-uid next key and the raw response
 * size. request() arms a 60-second timer on the main looper before sending. BatchTimeoutRunnable
 * sets the shared timedOut flag when that timer fires, and every later step checks the flag so
 * nothing more is sent or reported. Return codes 51001 and 51003 resend through retryRequest;
 * other failures end as error 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchLogRequest extends BaseRequest {

  /**
   * uid-退回的时间戳映射
   */
  private Map<String, Long> uids;
  /**
   * Forwarded unchanged as the count parameter of every batch request, retries included.
   */
  private int count;

  /**
   * Main-looper handler that both runs the timeout task and delivers the success callback, so the
   * caller always gets results on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Package-private so BatchTimeoutRunnable can set it; once true, sendRequest, onSuccess and
   * handleBatchResponse all do nothing.
   */
  boolean timedOut;

  private Runnable timeoutTask = new BatchTimeoutRunnable(this);


  public BatchLogRequest(AccountHolder account, Map<String, Long> uids, int appId, int count, RequestCallback callback){
    super(account,appId, callback);
    this.uids = uids;
    this.timedOut = false;
    this.count = count;
  }

  @Override public void request() {
    // The timer is armed before the request is sent, so a reply that never arrives still ends in
    // an error after 60000 ms.
    handler.postDelayed(timeoutTask, 60000);
    super.request();
  }

  @Override public void onSuccess(Object... responseData) {

    if (!timedOut) {
      String response = null;

      // The async reply counts only when it is exactly one String; a null array, zero or several
      // items, or a null item all end in onError(0, "").
      if (responseData != null && responseData.length == 1) {
        response = (String)responseData[0];
      }

      if (response != null) {
        handleBatchResponse(response.getBytes());
        return;
      }
      if (responseData != null && responseData.length == 1) {
        Logger3.d(tag, response);
      }
      onError(0, "");
    }
  }


  @Override protected void sendRequest(boolean syncRequest) {

    if (!timedOut) {

      String actor = getActor();
      MultiUidParams getAllParams = new MultiUidParams();
      // Server time is in milliseconds; dividing by 1000 gives seconds, e.g. 1700000000123 becomes
      // 1700000000, and the token below is built from this same value.
      long now = account.getServerTime() / 1000;
      getAllParams.addActor(actor);
      getAllParams.addNow(now);
      getAllParams.addCount(count);
      getAllParams.addUids(uids);

      try {
        // Token and key come from the remote account; a RemoteException ends the request as error
        // 0 before anything is posted.
        getAllParams.addToken(remoteAccount.getCloudToken(), now, actor);
        getAllParams.addKey(remoteAccount.getCloudUniqKey());
      } catch (RemoteException e) {
        e.printStackTrace();
        onError(0, "");
        return;
      }

      // the params carry the cloud token and key, so they are not logged
      Logger3.d(tag, "devtrace batchex request");

      // A sync request blocks and parses the reply on this thread; an async one passes this
      // object, so the reply comes back through onSuccess.
      if (syncRequest) {
        byte[] response = CloudHttp.getInstance().syncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/chat/log/batchex", getAllParams.getParams());

        handleBatchResponse(response);

      } else {
        CloudHttp.getInstance().asyncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/chat/log/batchex", getAllParams.getParams(), this);
      }

    }
  }


  private void handleBatchResponse(byte[] responseData) {

    if (!timedOut) {


      // Raw byte length before decoding; it is passed to the caller as the last success argument.
      final int bytesTotal = responseData.length;
      String body = decodeResponse(responseData);
      Logger3.d(tag, "devtrace " + body);
      // When decoding yields null, nothing is reported here, and the pending timer becomes the
      // only path to a callback.
      if (body != null) {
        try {
          JSONObject json = new JSONObject(body);
          if (json != null) {
            int rtnCode = json.getInt("retCode");
            if (rtnCode == 0) {
              @SuppressWarnings("unchecked") final Map<String, List<ChatLogMessage>> logs = new HashMap();
              @SuppressWarnings("unchecked") final Map<String, String> nextKeys = new HashMap();

              JSONObject result = json.getJSONObject("result");
              final long timestamp = result.getLong("timestamp");
              String actor = result.getString("actor");
              JSONArray messages = result.getJSONArray("msgs");
              int len = messages.length();
              for (int i = 0; i < len; i++) {

                // A null entry makes getString throw, which the generic catch turns into error 0;
                // if a uid appears twice, its later entry overwrites the earlier one in both maps.
                JSONObject msg = messages.optJSONObject(i);

                String uid = msg.getString("uid");
                String nextKey = msg.getString("nextKey");

                logs.put(uid, ChatLogParser.parseBatchLogs(msg, actor, uid));
                nextKeys.put(uid, nextKey);

              }

              // Delivery is posted to the main thread, and timedOut is checked again inside
              // because the timer can fire between parsing and this run; removing the timer stops
              // a late timeout error after success.
              handler.post(new Runnable() {
                @Override public void run() {
                  if (!timedOut) {
                    handler.removeCallbacks(timeoutTask);
                    callback.onSuccess(timestamp, logs, nextKeys, bytesTotal);
                  }
                }
              });
              return;

            } else if (!handleRetCode(rtnCode)) {

              // A non-zero code that is not retried is reported as error 0; for app id 2 the raw
              // body is then sent to TBS as event 24207.
              handleTimeout();

              if (appId == 2) {
                TBS.Ext.commitEvent(24207, 0, body, "0");
              }
            }
          }
        } catch (JSONException e) {
          // Malformed JSON, a missing field, or any other exception during parsing ends as error 0
          // with a null message.
          handleTimeout();
          return;

        } catch (Exception e) {
          handleTimeout();
          return;
        }
      }

    }


  }


  /**
   * Cancels the timer and reports error 0 with a null message straight to the callback; it does
   * not set timedOut, and it is only reached from inside the timedOut check of
   * handleBatchResponse.
   */
  private void handleTimeout() {

    handler.removeCallbacks(timeoutTask);
    callback.onError(0, null);

  }


  /**
   * Codes 51001 and 51003 raise the inherited retryCount and resend while it stays below 3; any
   * other code, or a retry past that limit, returns false.
   */
  private boolean handleRetCode(int rtnCode) {

    if (rtnCode == 51001 || rtnCode == 51003) {

      retryCount++;
      if (retryCount < 3) {
        retryRequest();
        return true;
      }

    }

    return false;
  }
}
