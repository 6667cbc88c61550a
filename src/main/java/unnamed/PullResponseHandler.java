/*
 * Pull-request callback. On any response, whatever its status, headers or body, it passes the
 * current time to the push object through NewMessagePush.c and NewMessagePush.a. It then logs the
 * path and status code.
 */
package unnamed;

import java.util.Map;

import org.android.agoo.message.NewMessagePush;
import org.android.agoo.net.channel.IPullHandler;
import org.android.agoo.util.ALog;

public class PullResponseHandler implements IPullHandler {
    final NewMessagePush messagePush;


    public PullResponseHandler(NewMessagePush push) {
        this.messagePush = push;


    }

    @Override
    public void onResponse(Object tag, String path, int statusCode, Map<String, String> headers, byte[] body) {
        // The clock is read separately for each call, so the two stored times can differ by a few
        // milliseconds.
        NewMessagePush.c(this.messagePush, System.currentTimeMillis());
        NewMessagePush.a(this.messagePush, System.currentTimeMillis());
        ALog.d("NewMessagePush", "send Data--->path[" + path + "][" + statusCode + "]");
    }
}
