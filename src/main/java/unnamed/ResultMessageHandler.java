/*
 * Processor that turns result and exit messages into state on a session's window, found by the
 * message's bizId; MsgCenter runs it on the dispatcher registered for type 14. Any value of what
 * other than 1004, 1006 and 1015 is ignored.
 */
package unnamed;

import com.alipay.android.app.json.JSONException;

import java.util.Iterator;

public class ResultMessageHandler implements MsgProcessor {
    public void process(Msg msg) throws JSONException {
        ErrorLogger.logDebug(getClass().getSimpleName() + "  msg string " + msg.toString());
        BizSessionManager sessionManager = BizSessionManager.getInstance();
        WindowHolder holder = sessionManager.getWindow(msg.bizId);
        switch (msg.what) {
            case 1004: {
                JsonObj newObj = new JsonObj();
                if (newObj.has("minipay"))
                    newObj.remove("minipay");
                newObj.put("minipay", true);
                if (newObj.has("protocol"))
                    newObj.remove("protocol");
                newObj.put("protocol", PayMode.Msp);
                // Keys are copied after minipay and protocol are set, so a payload with either key
                // overrides that value; a null payload leaves just the two.
                JsonObj payResult = (JsonObj) msg.obj;
                if (payResult != null) {
                    Iterator<?> iterator = payResult.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        newObj.put(key, payResult.get(key));
                    }
                }
                holder.getResult().setJson(newObj);
                holder.getResult().setFinished(true);
                break;
            }
            case 1015:
            case 1006: {
                String m = (String) msg.obj;
                // The holder was fetched before this removal, so it can still be finished after
                // the session manager drops it.
                sessionManager.removeWindow(msg.bizId);
                holder.getResult().setMessage(m);
                holder.finish();
            }
        }
    }
}
