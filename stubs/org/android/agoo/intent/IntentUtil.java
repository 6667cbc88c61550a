/*
 * Stand-in for the maker's push (agoo) SDK, written for this app: how a second push channel hands
 * its messages and its device token to the push SDK. A message goes to the app's push service
 * (the one that takes TaobaoBaseIntentService.ACTION_MESSAGE) like a message of the push SDK's own
 * channel; no push server is rebuilt, so another channel's token is only logged.
 */
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taobao.agoo.TaobaoBaseIntentService;

public final class IntentUtil {

    /** The extra that names the channel a message came through. */
    public static final String EXTRA_CHANNEL = "channel";

    private IntentUtil() {
    }

    public static void sendOtherMessage(Context context, Intent intent, String channel) {
        Intent message = new Intent(intent).setAction(TaobaoBaseIntentService.ACTION_MESSAGE)
                .setComponent(null).setPackage(context.getPackageName())
                .putExtra(EXTRA_CHANNEL, channel);
        context.startService(message);
    }

    public static void sendOtherChannel(Context context, String deviceToken, String channelType) {
        Log.d("IntentUtil", "channel " + channelType + " device token " + deviceToken);
    }
}
