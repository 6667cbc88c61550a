/*
 * Fetches one contact's chat log page from the cloud, by either of two routes that CloudLogTask
 * chooses. The binaryex route sends q-token, key and token, clamps the time range through
 * needsMoreLogs, and pages with nextKey. The fast route asks binary/fast for unread messages,
 * using only the 30-day clamp. Both send the uid converted from hupanId, and both pass the reply
 * to handleBinaryResponse, either directly for a sync call or through CloudLogTask.onSuccess for
 * an async one.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

import org.json.JSONObject;

public class BinaryLogRequest extends CloudLogTask {


  /**
   * Converted to the uid parameter on each request, and also passed unconverted to the parser.
   */
  private String hupanId;


  public BinaryLogRequest(AccountHolder account, int appId, RequestCallback callback,
                          String hupanId, long endTime, long beginTime, int count, String nextKey,
                          boolean useCloudStatus) {
    super(account, appId, callback, endTime, beginTime, count, nextKey, useCloudStatus);
    this.hupanId = hupanId;
  }


  @Override protected void requestBinaryLogs(boolean syncRequest) {

    if (!timedOut) {

      PagedQueryParams getAllParams = new PagedQueryParams();
      String actor = getActor();
      long now = account.getServerTime() / 1000;
      String uid=IdConverter.hupanIdToTbId(hupanId);
      getAllParams.addActor(actor);
      getAllParams.addUid(uid);

      try {

        getAllParams.addPwd(remoteAccount.getCloudQToken(), now, actor);
        getAllParams.addKey(remoteAccount.getCloudUniqKey());
        getAllParams.addToken(remoteAccount.getCloudToken(), now, actor);

        // Must run before btime is added: it may move beginTime up. When the range is empty, the
        // fetch ends as error 6 without a request. A remote call that throws ends it as 0xFE.
        if (!needsMoreLogs()) {

          onError(6, "");
          return;
        }

      } catch (RemoteException e) {
        e.printStackTrace();
        onError(0xFE, "");
        return;
      }

      getAllParams.addCount(String.valueOf(count));
      getAllParams.addOrder("1");
      getAllParams.addNow(now);
      getAllParams.addBtime(String.valueOf(beginTime));
      getAllParams.addEtime(String.valueOf(endTime));
      // With no nextKey the key is removed instead of sent empty, which asks for the first page;
      // the nextKey a previous onSuccess(datas, nextKey) returned asks for the page after it.
      if (nextKey == null)
        getAllParams.removeNextKey();
      else
        getAllParams.addNextkey(nextKey);

      // A sync call parses the reply on this thread; an async call uses this task as the callback,
      // so CloudLogTask.onSuccess handles the reply.
      if (syncRequest) {
        byte[] response = CloudHttp.getInstance().syncPostRequest(CloudHttp.getCloudBaseUrl()
            + "imcloud/chat/log/binaryex", getAllParams.getParams());

        handleBinaryResponse(response);

      } else {
        CloudHttp.getInstance().asyncPostRequest(CloudHttp.getCloudBaseUrl()
            + "imcloud/chat/log/binaryex", getAllParams.getParams(), this);
      }
    }

  }

  /**
   * Used when useCloudStatus is false: it skips the cloud-status and q-token steps and sends no
   * pwd parameter.
   */
  @Override protected void requestFastLogs(boolean syncRequest) {



    if (!timedOut) {

      FullQueryParams mParams = new FullQueryParams();
      String actor = getActor();
      String uid=IdConverter.hupanIdToTbId(hupanId);
      long now = account.getServerTime() / 1000;

      mParams.addActor(actor);
      mParams.addUid(uid);

      mParams.addNow(now);
      mParams.addCount(String.valueOf(count));
      // A count of zero or less is sent as 20; for example, a count of -1 is sent as "20".
      if (count <= 0)
        mParams.addCount(String.valueOf(20));
      else
        mParams.addCount(String.valueOf(count));
      mParams.addAutoflag("1");
      mParams.addMode("unread");
      mParams.addOrder("1");

      try {

        mParams.addKey(remoteAccount.getCloudUniqKey());

        mParams.addToken(remoteAccount.getCloudToken(), now, actor);
      } catch (RemoteException e) {
        e.printStackTrace();
        onError(0xFE, "");
        return;
      }



      // Checked only after the remote calls have succeeded, and only against the 30-day clamp; the
      // stored QStat btime is not applied on this route.
      if (!hasLogRange()) {
        onError(6, "");
        return;
      }

      mParams.addBtime(String.valueOf(beginTime));
      mParams.addEtime(String.valueOf(endTime));
      mParams.addOptype("auto");

      if (syncRequest) {
        byte[] response = CloudHttp.getInstance().syncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/chat/log/binary/fast", mParams.getParams());

        handleBinaryResponse(response);

      } else {
        CloudHttp.getInstance()
            .asyncPostRequest(CloudHttp.getCloudBaseUrl() + "imcloud/chat/log/binary/fast", mParams.getParams(), this);
      }
    }
  }


  /**
   * Called by handleBinaryResponse for replies from both endpoints, with the account id and the
   * unconverted hupanId.
   */
  @Override protected List<ChatLogMessage> parseLogs(JSONObject result) {
    return ChatLogParser.parseBinaryLogs(result, account.getID(), hupanId);
  }
}
