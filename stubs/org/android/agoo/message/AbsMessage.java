/*
 * Stand-in for the maker's push SDK (agoo), written for this app: a channel of the push SDK's
 * messages, whose handler (getHandler) takes the intents its TaskBroadcastReceiver forwards.
 * Nothing here creates one: the push stand-in (com.taobao.agoo) hands its messages to the app's
 * push service.
 */
package org.android.agoo.message;

import android.os.Handler;

public class AbsMessage {

    private final Handler handler;

    public AbsMessage(Handler handler) {
        this.handler = handler;
    }

    public static Handler getHandler(AbsMessage message) {
        return message.handler;
    }
}
