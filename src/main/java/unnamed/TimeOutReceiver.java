/*
 * Handles both negotiation broadcasts for one process. On a request (LOCK_BRD3) from another
 * process it appends this process's entry to the ordered broadcast's result extras. On a result
 * (LOCK_BRD4) it replaces the stored JSON and reads this appId's timeout from it. Broadcasts
 * carrying this process's own flag are only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class TimeOutReceiver extends BroadcastReceiver {
    final TimeOutNegotiator negotiator;

    TimeOutReceiver(TimeOutNegotiator negotiator) {
        this.negotiator = negotiator;
    }

    /**
     * The action and the extra keys must match in every participating process, or they cannot see
     * each other's requests and results.
     */
    static final String ACTION="com.alibaba.mobileim.action_TimeOutNegotiator2";
    static final String EXTRA_EVENT_CODE="extra_event_code";
    static final String EXTRA_DATA_TIMEOUT="extra_data_timeout";
    static final String EXTRA_MYSELF_FLAG ="extra_myself_flag";
    /**
     * 1 marks the ordered request and 2 the result. An intent without the extra reads as 0 and
     * matches neither.
     */
    static final int LOCK_BRD3 = 1;
    static final int LOCK_BRD4 = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        int eventCode = intent.getIntExtra(TimeOutReceiver.EXTRA_EVENT_CODE, 0);
        String myselfFlag = intent.getStringExtra(TimeOutReceiver.EXTRA_MYSELF_FLAG);
        if(TextUtils.equals(myselfFlag, negotiator.myselfFlag)){//是自己发出的广播，不作处理
            Logger3.d(TimeOutNegotiator.TAG, "receive myself eventCode="+ eventCode+" appid="+ negotiator.appId);
        }else if (eventCode == LOCK_BRD3) {//收到第一次广播
            // A process that withdrew with Integer.MAX_VALUE adds no entry, which leaves its slot
            // free for the requester.
            if(negotiator.timeOut != Integer.MAX_VALUE) {
                Bundle bundle = getResultExtras(true);
                String info = bundle.getString(EXTRA_DATA_TIMEOUT);
                info = negotiator.putTimeOutItem(info, negotiator.appId, negotiator.timeOut);//请求广播时给出自己频道的超时值
                bundle.putString(EXTRA_DATA_TIMEOUT, info);
                // Writing the extras back passes the grown array on to the next receiver and
                // finally to the requester.
                this.setResultExtras(bundle);

                Logger3.d(TimeOutNegotiator.TAG, "receive eventCode=" + eventCode + " appid=" + negotiator.appId + " info=" + info);
            }
        }else if(eventCode == LOCK_BRD4){//收到第二次广播
            // Stored as received even if the parsing below fails. If this appId has no entry,
            // timeOut keeps its previous value.
            negotiator.negotiationResult = intent.getStringExtra(EXTRA_DATA_TIMEOUT);// 请求协商的结果,是一个json串

            try {
                JSONObject jsonObject = new JSONObject(negotiator.negotiationResult);
                JSONArray a = jsonObject.getJSONArray("array");// 得到每个app频道的超时数组
                for(int i = 0; i < a.length(); ++i){
                    JSONObject jo = (JSONObject)a.get(i);
                    if(jo.getInt("appid") ==  negotiator.appId){
                        negotiator.timeOut = jo.getInt("timeout");//更新该频道的超时值
                        break;
                    }
                }
            } catch (Exception e) {
                Logger3.d(TimeOutNegotiator.TAG, e.getMessage());
            }
            Logger3.d(TimeOutNegotiator.TAG, "receive eventCode="+ eventCode+" appid="+ negotiator.appId+" info=" + negotiator.negotiationResult+" mCurrentTimeOutMillis=" + negotiator.timeOut);
        }

    }
}
