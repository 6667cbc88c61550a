/*
 * Stand-in for the maker's push (agoo) SDK, written for this app: the base of the app's push
 * service. The push channel starts the app's service with one of the actions below; the service
 * hands the intent to the matching callback on its worker thread. No push server is rebuilt: the
 * channel is whoever sends these intents (TaobaoRegister for the registration, a host or test for
 * messages, whose JSON is in the extra "body").
 */
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {

    public static final String ACTION_MESSAGE = "com.taobao.agoo.intent.action.MESSAGE";
    public static final String ACTION_REGISTERED = "com.taobao.agoo.intent.action.REGISTERED";
    public static final String ACTION_UNREGISTERED = "com.taobao.agoo.intent.action.UNREGISTERED";
    public static final String ACTION_ERROR = "com.taobao.agoo.intent.action.ERROR";
    /** The device token of a (un)registration, or the error id of an error. */
    public static final String EXTRA_VALUE = "value";

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String value = intent.getStringExtra(EXTRA_VALUE);
        switch (intent.getAction()) {
            case ACTION_MESSAGE:
                onMessage(this, intent);
                break;
            case ACTION_REGISTERED:
                onRegistered(this, value);
                break;
            case ACTION_UNREGISTERED:
                onUnregistered(this, value);
                break;
            case ACTION_ERROR:
                onError(this, value);
                break;
            default:
                break;
        }
    }

    protected abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String deviceToken);

    protected abstract void onUnregistered(Context context, String deviceToken);
}
