/*
 * Fetches chat-log entries for a list of users over the last 30 days and reduces the reply to one
 * message per user. request builds a RecentLogParams with a token and key taken from cloudService.
 * It then posts either synchronously, handling the bytes at once, or asynchronously with this
 * object as the callback, so the body arrives in onSuccess. Both paths end in handleResponse,
 * which parses the JSON and passes the result to callback on retCode 0, or calls onError(254)
 * otherwise.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentLogRequest extends BaseRequest{

    /**
     * Must be non-null: request iterates it without a check.
     */
    private List<String> userIds;
    private String[] sites;
    private boolean autoFlag;
    private static final String TAG = RecentLogRequest.class.getSimpleName();
    
    public RecentLogRequest(AccountHolder accountHolder,List<String> userIds,
            String[] sites,boolean autoFlag,int count,RequestCallback cb){
        super(accountHolder,count,cb);
        this.autoFlag = autoFlag;
        this.userIds = userIds;
        this.sites = sites;
    }

    @Override
    protected void request(boolean cloudIsDead) {
        // Each id is converted and a comma is appended, then the final comma is cut. Example: ids
        // a, b give "A,B". An empty list gives "".
        StringBuilder uidList = new StringBuilder();
        for (String id : userIds) {
            uidList.append(IdConverter.hupanIdToTbId(id)).append(",");
        }
        if (uidList.length() > 0) {
            uidList.replace(uidList.length() - 1, uidList.length(), "");
        }
        String actor=getActorId();
        // Null sites leave site as the empty string, which is still sent.
        String site="";
        if(sites!=null){
            site=TextUtils.join(",",sites);
        }
    
        // The same now value goes into the token hash, now, etime and the btime computation.
        long now = account.getServerTime() / 1000;
        RecentLogParams param = new RecentLogParams();
        try {
            // If either remote call fails, onError(254) is reported and no HTTP request is made.
            param.addToken(cloudService.getCloudToken(), now, actor);
            param.addKey(cloudService.getCloudUniqKey());
        } catch (RemoteException e) {
            e.printStackTrace();
            onError(254, "");
            return;
        }
        param.addNow(now);
        param.addActor(actor);
        // count and order are both fixed at 1 here.
        param.addCount(1);
        param.addSite(site);
        param.addOrder(1);
        param.addETime(now);
        // look back 30 days
        param.addBTime(now - 30 * 24 * 3600);
        param.addUids(uidList.toString());
        // optype is sent only for auto requests; otherwise the key is absent.
        if (autoFlag) {
            param.addOpType("auto");
        }
        // When cloudIsDead is true, the post blocks and the response is handled on this thread.
        if (cloudIsDead) {
            byte[] bytes = CloudHttp.getInstance().syncPostRequest(
                    CloudHttp.getCloudBaseUrl() + "imcloud/chat/log/rcntlog",
                    param.getParams());
            handleResponse(bytes);
        }else{
            CloudHttp.getInstance().asyncPostRequest(
                    CloudHttp.getCloudBaseUrl() + "imcloud/chat/log/rcntlog",
                    param.getParams(), this);
        }        
    }

    @Override
    public void onSuccess(Object... objs) {
        // Expects exactly one String argument. A null body, or any other argument count, reports
        // error 11. The body is turned into bytes with the platform default charset.
        if (objs != null && objs.length == 1) {
            String bodyInStr = (String) objs[0];
            if (bodyInStr != null) {
                byte[] bytes = bodyInStr.getBytes();
                handleResponse(bytes);
            } else {
                onError(11, "");
            }
        } else {
            onError(11, "");
        }
    }
    private void handleResponse(byte[]bytes){
        String response = decodeResponse(bytes);
        try {
            JSONObject ret = new JSONObject(response);
            // A non-zero retCode logs the raw response and falls through to onError(254), as does
            // a JSON parse error. On success, a null callback just returns.
            if (ret.getInt("retCode") == 0) {
                JSONObject result = ret.getJSONObject("result");
                Map<String, ChatLogMessage> messages = parseResult(result);
                if (callback != null) {
                    callback.onSuccess(messages);
                }
                return;
            } else {
                Logger3.d(TAG,response);
            }
        } catch (JSONException e) {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        onError(254, "");
    }

    /**
     * A missing or empty actor gives an empty map. Ids in Taobao format are converted back. Only
     * the last message of each non-empty list is kept; for example, of three messages, the third
     * is kept.
     */
    private Map<String, ChatLogMessage> parseResult(JSONObject jsonR) {
        Map<String, ChatLogMessage> messages = new HashMap<String, ChatLogMessage>();
        String actor = "";
        try {
            actor = jsonR.getString("actor");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (!TextUtils.isEmpty(actor)) {
            Map<String, List<ChatLogMessage>> msgmap = ChatLogParser
                    .parseMulCloudMsgContent(jsonR,
                            account.getID());
            for (Map.Entry<String, List<ChatLogMessage>> entry : msgmap
                    .entrySet()) {
                String k = entry.getKey();
                if(IdConverter.isCnTaobaoUserId(k)){
                    k = IdConverter.tbIdToHupanId(k);
                }
                List<ChatLogMessage> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    messages.put(k, value.get(value.size()-1));
                }
            }
        }
        return messages;
    }

}
