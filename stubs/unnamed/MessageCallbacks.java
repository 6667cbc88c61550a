/*
 * Stand-in for the maker's IM SDK, written for this app: sending a one-to-one message. The message goes to the chat server
 * ({tmall.server}/http/im/send) on a worker thread; the callback hears the result there.
 */
package unnamed;

import com.alibaba.mobileim.channel.ImHttp;
import com.alibaba.mobileim.channel.message.MessageItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageCallbacks {

    /** Marks a message that can be told it was read. */
    public interface ReadListener {
    }

    /** Marks a message that can be told it was sent. */
    public interface SendListener {
    }

    public static void sendP2PMessage(final EgoAccount account, final RequestCallback callback, MessageItem message, String to, int timeout) {
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("token", account.getToken());
        fields.put("to", to);
        fields.put("msgId", String.valueOf(message.getMsgId()));
        fields.put("subType", String.valueOf(message.getSubType()));
        fields.put("content", message.getContent());
        fields.put("time", String.valueOf(message.getTime()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImHttp.call("send", fields);
                } catch (ImHttp.ImException e) {
                    callback.onError(e.code, e.getMessage());
                    return;
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess();
            }
        }, "IMChannel-send").start();
    }
}
