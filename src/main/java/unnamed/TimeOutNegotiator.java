/*
 * Negotiates a distinct timeout per appId across the processes sharing the channel, in steps of
 * 3000 ms starting at 0. initialize registers a TimeOutReceiver once; requestNegotiation then
 * sends an ordered request to which other processes append their appid and timeout entries in a
 * JSON array. handleResult picks the smallest multiple of 3000 held by no other process and
 * broadcasts the full array so everyone can update. The last array seen is kept in
 * negotiationResult, which updateTimeOut edits to move this process to 0 or withdraw it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeOutNegotiator {

    private static TimeOutNegotiator instance = new TimeOutNegotiator();
    static final String TAG = TimeOutNegotiator.class.getSimpleName();

    public static TimeOutNegotiator getInstance() {
        return instance;
    }

    private TimeOutNegotiator() {

    }

    public static int getTimeOut() {
        // Integer.MAX_VALUE marks a withdrawn channel and maps to the default, so such a caller
        // gets 3000. Before any negotiation the field is still 0 and 0 is returned.
        return getInstance().timeOut == Integer.MAX_VALUE ? getDefaultTimeOut(getInstance().appId) : getInstance().timeOut;
    }

    /**
     * Ignores appId and returns 3000, the same step that separates negotiated values.
     */
    protected static int getDefaultTimeOut(int appId) {

        return 3000;
    }

    int appId;// 使用此频道的appId
    /**
     * Integer.MAX_VALUE, set through updateTimeOut, means this process takes no slot; receivers
     * then skip adding an entry for it.
     */
    int timeOut;// 协商后得到的超时值，单位为毫秒
    String negotiationResult;// 收到的协商结果
    String myselfFlag;// 自己发出协商请求时使用的flag，用于区分是否是自己发出的请求
    private boolean initialized = false;

    protected void initialize(int appId, Context context) {
        // Only the first call has effect. A later call with another appId or context changes
        // nothing, even if the first context was null and no receiver got registered.
        if (!initialized) {
            myselfFlag = UUID.randomUUID().toString();
            this.appId = appId;

            registerReceiver(context);

            initialized = true;
        }

    }

    /**
     * Each request gets a fresh result receiver. The broadcast is handed to AsyncExecutor and the
     * answer reaches handleResult later on the main thread, so timeOut has not changed when this
     * returns.
     */
    protected void requestNegotiation(Context context) {
        NegotiationResultReceiver resultReceiver = new NegotiationResultReceiver(this);
        AsyncExecutor.getInstance().doAsyncRun(new BroadcastRequestTask(this, context, resultReceiver));
    }

    /**
     * Appends or overwrites this app's entry in the negotiation JSON. For example, given
     * {"array":[{"appid":1,"timeout":0}]}, appId 2 and 3000, it returns the array with
     * {"appid":2,"timeout":3000} added. Empty input starts a new object with an empty array.
     */
    final String putTimeOutItem(String json, int appId, int TIME_OUT_MILLIS) {
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(json)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(json);
            }

            JSONArray a;
            if (jsonObject.has("array")) {
                a = jsonObject.getJSONArray("array");// 得到每个app频道的超时数组
            } else {
                a = new JSONArray();
                jsonObject.put("array", a);
            }

            JSONObject jsonItem = null;// 找到每个app频道所保存的超时值
            for (int i = 0; i < a.length(); ++i) {
                jsonItem = (JSONObject) a.get(i);
                // A match means this app already has an entry: debug mode throws
                // WXRuntimeException, otherwise that entry is reused and overwritten.
                if (jsonItem.getInt("appid") == this.appId) {
                    if (IMChannel.DEBUG) {
                        throw new WXRuntimeException("json err appid=" + this.appId + " json=" + json);
                    } else {
                        break;
                    }
                }
                // Cleared after each non-matching item, so after the loop jsonItem is either the
                // matching entry or null.
                jsonItem = null;
            }

            if (jsonItem == null) {
                jsonItem = new JSONObject();
                a.put(jsonItem);
            }

            jsonItem.put("appid", appId);
            jsonItem.put("timeout", TIME_OUT_MILLIS);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException yields an empty string, which the caller then stores as the new result
        // extras.
        return "";
    }

    /**
     * @param result 给出协商的超时结果，并加进自己的超时内容，就开始发送广播协商TimeOut
     */
    void handleResult(String result) {
        if (IMChannel.DEBUG) {
            Logger3.d(TAG, "handleResult result=" + result);
        }

        // No answers means no other process holds a slot, so this one takes 0 and nothing is
        // broadcast; negotiationResult keeps its old value.
        if (TextUtils.isEmpty(result)) {
            timeOut = 0;
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray a = jsonObject.getJSONArray("array");// 得到每个app频道的超时数组
            JSONObject jsonItem = null;// 找到每个app频道所保存的超时值
            Set<Integer> timeouts = new HashSet<Integer>();
            for (int i = 0; i < a.length(); ++i) {
                JSONObject jo = a.getJSONObject(i);
                // This app's own entry is kept out of the set, so its old value may be picked
                // again.
                if (jo.getInt("appid") == this.appId) {
                    jsonItem = jo;
                    if (IMChannel.DEBUG) {
                        throw new WXRuntimeException("json err appid=" + appId + " json=" + result);
                    }
                } else {
                    timeouts.add(jo.getInt("timeout"));// 收集所有appId的timeout到set
                }
            }

            // For example, others holding {0, 3000} give 0, then 3000, then 6000 as the result;
            // others holding only {3000} give 0.
            int TIME_OUT_MILLIS;
            // 取未被其他频道占用的最小的3000整数倍作为超时值
            for (TIME_OUT_MILLIS = 0; timeouts.contains(TIME_OUT_MILLIS); TIME_OUT_MILLIS += 3000) {

            }
            this.timeOut = TIME_OUT_MILLIS; // 更新该频道的timeout

            // An existing own entry (non-debug) is overwritten in place, so the array keeps one
            // entry per appId.
            if (jsonItem == null) {// 没有自己的结果项,添加自己频道的timeout进去
                jsonItem = new JSONObject();
                a.put(jsonItem);
            }

            jsonItem.put("appid", this.appId);
            jsonItem.put("timeout", TIME_OUT_MILLIS);

            negotiationResult = jsonObject.toString();

            // Sent as a normal broadcast with this process's flag, so every other process updates
            // from the same array and this process ignores its own copy.
            broadcastResult(negotiationResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void broadcastResult(String jsonString) {
        // Keeps the stored result equal to the last array this process sent.
        negotiationResult = jsonString;
        Logger3.d(TAG, "syncNegotiationResult result=" + negotiationResult);

        Intent intent = new Intent(TimeOutReceiver.ACTION);
        intent.putExtra(TimeOutReceiver.EXTRA_EVENT_CODE, TimeOutReceiver.LOCK_BRD4);
        //2.发送商量后的timeout
        intent.putExtra(TimeOutReceiver.EXTRA_DATA_TIMEOUT, negotiationResult);
        intent.putExtra(TimeOutReceiver.EXTRA_MYSELF_FLAG, myselfFlag);
        IMChannel.getApplication().sendBroadcast(intent);
    }

    /**
     * Created with the instance and registered at most once by initialize; it handles both the
     * request and the result broadcasts of the shared action.
     */
    private BroadcastReceiver receiver = new TimeOutReceiver(this);

    private void registerReceiver(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(TimeOutReceiver.ACTION);

            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Only two moves are handled: to 0 from a nonzero value, and to Integer.MAX_VALUE from any
     * other value. Any other newTimeOut, or a repeat of the current value, changes nothing. Both
     * moves edit the stored negotiationResult and broadcast the edited array; a stored result that
     * cannot be parsed ends in the catch and is only logged.
     */
    public void updateTimeOut(int newTimeOut) {
        try {
            if (newTimeOut == 0 && this.timeOut != 0) {// 将超时时间改为0
                JSONObject jsonObject = new JSONObject(negotiationResult);
                JSONArray a = jsonObject.getJSONArray("array");// 得到每个app频道的超时数组
                // Others are renumbered 3000, 6000 and so on in array order. For example, A:0,
                // self:3000, B:6000 becomes A:3000, self:0, B:6000.
                int appendTime = 3000;
                boolean found = false;
                for (int i = 0; i < a.length(); ++i) {
                    JSONObject jo = (JSONObject) a.get(i);
                    if (jo.getInt("appid") == this.appId) {
                        found = true;
                        jo.put("timeout", 0);// 自己的超时改为0
                        this.timeOut = newTimeOut;
                    }else{
                        jo.put("timeout", appendTime);// 其他频道的超时改为递增的值
                        appendTime += 3000;
                    }
                }

                // timeOut changes only when the own entry was found; otherwise it stays as it was
                // and nothing is broadcast.
                if (!found) {
                    String errMsg = "not find jsonitem appid=" + this.appId + " json=" + negotiationResult;
                    if (IMChannel.DEBUG) {
                        throw new WXRuntimeException(errMsg);
                    } else {
                        Logger3.e(TAG, errMsg);
                    }
                } else {
                    broadcastResult(jsonObject.toString());
                }

            }else if(newTimeOut == Integer.MAX_VALUE && this.timeOut != Integer.MAX_VALUE){// 将超时时间改回正常值
                // Withdrawing drops this app's entry from the array and closes the gap it leaves.
                JSONObject jsonObject = new JSONObject(negotiationResult);
                JSONArray a = jsonObject.getJSONArray("array");// 得到每个app频道的超时数组
                JSONArray newArray = new JSONArray();
                boolean found = false;

                // For example, self:0, A:3000, B:6000 becomes A:0, B:3000. The newTimeout check
                // keeps an entry already at 0 from going negative.
                if(this.timeOut == 0){//当前超时为0时，新数组里去掉自己，其他频道的超时减3000
                    for (int i = 0; i < a.length(); ++i) {
                        JSONObject jo = (JSONObject) a.get(i);
                        if (jo.getInt("appid") == this.appId) {
                            found = true;
                        }else{
                            int newTimeout = jo.getInt("timeout") - 3000;
                            if(newTimeout >= 0) {
                                jo.put("timeout", newTimeout);
                            }
                            newArray.put(jo);
                        }
                    }

                    if(found) {
                        jsonObject.put("array", newArray);
                        broadcastResult(jsonObject.toString());
                    }
                }else{//更新协商后比自己timeout值大的所有频道的timeout值
                    // Only entries above this app's slot move down. For example, A:0, self:3000,
                    // B:6000 becomes A:0, B:3000.
                    for (int i = 0; i < a.length(); ++i) {
                        JSONObject jo = (JSONObject) a.get(i);
                        if (jo.getInt("appid") == this.appId) {
                            found = true;
                        }else{
                            if(jo.getInt("timeout") > this.timeOut){
                                jo.put("timeout", jo.getInt("timeout") - 3000);
                            }
                            newArray.put(jo);
                        }
                    }

                    if(found) {
                        jsonObject.put("array", newArray);
                        broadcastResult(jsonObject.toString());
                    }
                }

                // Set even when the own entry was missing and nothing was broadcast.
                this.timeOut = newTimeOut;
            }
        } catch (Exception e) {
            Logger3.e(TAG, "updateTimeOut err newTimeOut=" + newTimeOut + " json=" + negotiationResult + " e=" + e);
        }
    }
}
