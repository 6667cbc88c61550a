/*
 * Sends the q-password to authQPwd and stores the returned q-token in the remote account, which
 * lets the binary log route build its pwd parameter. The parameters carry actor, now, a qpwd value
 * derived from now and actor, the unique key and the token. A reply with a non-zero code reaches
 * the callback as error 4 or 5; a missing token or bad JSON ends as error 0xFE.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.taobao.statistic.TBS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云服务授权qPwd
 *
 */
public class QPwdRequest extends BaseRequest {

  /**
   * May be null or empty from the caller; sendRequest replaces either with "".
   */
  private String qpwd;


  public QPwdRequest(AccountHolder account, int appId, RequestCallback callback, String qpwd){
    super(account, appId, callback);
    this.qpwd = qpwd;
  }

  /**
   * Exactly one String is handled as an authQPwd reply; anything else ends as error 11.
   */
  @Override public void onSuccess(Object... responseData) {

    String response = null;

    if (responseData != null && responseData.length == 1) {
      response = (String)responseData[0];

    }

    if (response != null) {
      handleQPwdResponse(response.getBytes());
      return;
    }

    onError(11, "");

  }

  @Override protected void sendRequest(boolean syncRequest) {

    QpwdParams getQPwdParams = new QpwdParams();
    String actor = getActor();
    long now = account.getServerTime() / 1000;

    if (TextUtils.isEmpty(qpwd)) {
      qpwd = "";
    }

    String uniqKey = null;
    try {
      uniqKey = remoteAccount.getCloudUniqKey();
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    // A missing key, or a RemoteException while reading it, sends the fixed placeholder instead of
    // failing, unlike a token failure, which ends as error 0xFE.
    if (TextUtils.isEmpty(uniqKey)) {
      uniqKey = "uniqkey";
    }

    getQPwdParams.addActor(actor);
    getQPwdParams.addNow(now);
    // Built from the same now and actor that are sent as separate parameters.
    getQPwdParams.addQpwd(now, actor, qpwd);
    getQPwdParams.addKey(uniqKey);
    try {
      getQPwdParams.addToken(remoteAccount.getCloudToken(), now, actor);
    } catch (RemoteException e) {
      e.printStackTrace();
      onError(0xFE, "");
      return;
    }

    // A sync call handles the reply on this thread; an async call comes back through onSuccess.
    if (syncRequest) {
      byte[] response = CloudHttp.getInstance().syncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/auth/chat/authQPwd", getQPwdParams.getParams());
      handleQPwdResponse(response);

    } else {
      CloudHttp.getInstance().asyncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/auth/chat/authQPwd", getQPwdParams.getParams(), this);
    }

  }



  private void handleQPwdResponse(byte[] responseData) {

    String body = decodeResponse(responseData);

    if (body != null) {

      try {
        JSONObject json = new JSONObject(body);
        if (json != null) {

          int rtnCode = json.getInt("retCode");
          // Non-zero codes go straight to the callback, bypassing onError: 51004 becomes error 4
          // and every other code becomes error 5. For app id 2 the body is also sent to TBS.
          if (rtnCode != 0) {
            if (callback != null) {
              if (rtnCode == 51004) {
                callback.onError(4, "");
              } else {
                callback.onError(5, "");
              }
            }
            if (appId == 2) {
              TBS.Ext.commitEvent(24207, 0, body, "0");
            }
            return;
          }


          JSONObject result = json.getJSONObject("result");
          String qToken = result.getString("token");

          // The callback reports success even if storing the token throws; an empty token falls
          // through to error 0xFE.
          if (!TextUtils.isEmpty(qToken)) {
            try {
              remoteAccount.setCloudQToken(qToken);
            } catch (RemoteException e) {
              e.printStackTrace();
            }
            if (callback != null)
              callback.onSuccess();

            return;
          }

        }

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    onError(0xFE, "");
  }


}
