/*
 * Handles UI messages by their what code for the window whose ID is in bizId, looking up that
 * window's MiniWindowManager in FrameRegistry. It registers new windows and shows an empty frame,
 * parses server JSON into forms pushed onto the window's navigation stack, and passes exceptions
 * to the window. On closing, it builds a result string, unregisters and disposes the window, and
 * sends the result on. Replies go out through MsgCenter as reused or newly built Msg objects.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

public class UiMessageHandler implements MsgProcessor {

    /**
     * The where argument becomes the message's type field.
     */
    private void sendMessage(int windowId, int what, Object data, int where) {
        Msg msg = new Msg();
        msg.bizId = windowId;
        msg.type = where;
        msg.what = what;
        msg.obj = data;
        MsgCenter.getInstance().notifyObservers(msg);
    }

    @Override
    public void process(Msg msg) throws AppErrorException, JSONException {
        PayResult top = null;
        String resp = null;
        String jsonString;
        Throwable throwable;

        ErrorLogger.logDebug(new StringBuilder().append(getClass().getSimpleName()).append("  msg string ").append(msg.toString()).toString());
        FrameRegistry registry = FrameRegistry.getInstance();

        // wm is null for an unregistered window. The default branch does not check for that.
        MiniWindowManager wm = registry.get(msg.bizId);

        switch(msg.what){
            case 1000:{
                ErrorLogger.logInfo(" UiMessageHandlerAdapter  show first loading  ");

                jsonString = (String)msg.obj;
                // A manager is created only once per ID; a repeated message reuses it. The same
                // Msg is then re-sent with type 11 and what 1001, so observers still receive the
                // original JSON string.
                if(!registry.contains(msg.bizId)){
                    MiniWindowManager w = new MiniWindowManager(msg.bizId, jsonString);
                    registry.put(msg.bizId, w);
                }

                registry.get(msg.bizId).onFrameChanged(new EmptyFrame());

                msg.type = 11;
                msg.what = 1001;
                MsgCenter.getInstance().notifyObservers(msg);
                ErrorLogger.logInfo(" UiMessageHandlerAdapter  show first loading end ");
                break;
            }
            case 1016:
                break;
            case 1005:
                // The stack is cleared and the message re-sent as 1006 only when popCompleted
                // returns true; otherwise the window stays open.
                if(wm != null && wm.getFrameManager().popCompleted()){
                    wm.getFrameManager().clearStack();
                    msg.what = 1006;
                    MsgCenter.getInstance().notifyObservers(msg);
                }
                break;
            case 1004:
                // Forwards the message with type 14, then sends a separate 1006 with type 10 and
                // no data.
                sendMessage(msg.bizId, msg.what, msg.obj, 14);
                sendMessage(msg.bizId, 1006, null, 10);
                break;
            case 1006:
            case 1015:
                if(wm != null){
                    // A 1015 message carries the result string in obj. A 1006 builds it from the
                    // top form, falling back to the default memo with "6001" when there is no top
                    // form or its result is empty.
                    if(msg.what == 1015){
                        resp = (String)msg.obj;
                    }else{
                        top = wm.getFrameManager().getTop();
                        if(top != null){
                            resp = top.buildResultString();
                        }
                        if(TextUtils.isEmpty( resp )){
                            resp = PayResult.formatResultWithMemo(ClientInfo3.getInstance().getDefaultMemo(), "6001", "");
                        }

                    }
                    // Removal happens before dispose and sending, so later messages for this ID
                    // find no manager.
                    FrameRegistry.getInstance().remove(msg.bizId);
                    wm.dispose();

                    sendMessage(msg.bizId, msg.what, resp, 12);

                }
                break;
            case 1014:
                throwable = (Throwable)msg.obj;
                if(wm != null){
                    wm.onException(throwable);
                }
                break;
            case 1007:
                ErrorLogger.logInfo(" UiMessageHandlerAdapter  show form start ");
                if(wm == null){
                    break;
                }
                jsonString = (String)msg.obj;
                FormParser parser = new FormParser();
                // Exceptions from parseForm propagate out of process, so no form is pushed.
                top = parser.parseForm(jsonString);
                parser.fillForm(top);

                wm.getFrameManager().pushForm(top);
                ErrorLogger.logDebug(new StringBuilder().append(getClass().getSimpleName()).append(" push frame  ").append(top.getResultData()).toString());

                // The extra value (user_id set by fillForm) is stored in the window holder's
                // record and in AppContext.
                WindowHolder wh = BizSessionManager.getInstance().getWindowHolder(msg.bizId);
                if(wh != null){
                    CachedTransactionRecord cacheRecord = wh.getRecord();
                    cacheRecord.setExtra(top.getExtra());
                    AppContext.getInstance().setExtra(top.getExtra());
                }

                ErrorLogger.logVerbose(" UiMessageHandlerAdapter  show form end ");
                break;
            default:

               // Any code not listed is reported to the window as an AppErrorException with an
               // empty message.
               wm.onException(new AppErrorException(UiMessageHandler.class, ""));
                break;
        }

    }

}
