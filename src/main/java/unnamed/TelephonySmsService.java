package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.SmsManager;

import com.alipay.android.app.SmsSendReceiver;
import com.alipay.android.app.pay.GlobalConstant;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * Telephony service implementation with SIM card based operation
 *
 * <p>
 * When the debug flag and the fake sms setting are both on, the message is
 * handed to a test url instead of being sent.
 * </p>
 *
 */
public class TelephonySmsService implements TelephonyService {

    @Override
    public void dial(String toNumber) {
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + toNumber));
        // NO_HISTORY keeps the call activity out of the back stack once the user leaves it.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        AppContext.getInstance().getContext().startActivity(callIntent);
    }

    @Override
    public void sendSms(String toNumber, String smsMessage) {
        Context ctx = AppContext.getInstance().getContext();
        SharedPreferences settings = ctx.getSharedPreferences(
                "demo_global_settings", Context.MODE_PRIVATE);
        boolean isFakeSms = settings.getBoolean(
                "is_auto_send_fake_sms", false);
        try {
            // The test path needs both the GlobalConstant.debuggable flag and the stored setting; if either
            // is off, a real message is sent.
            if (GlobalConstant.debuggable && isFakeSms) {
                // The stored number, or a fixed fallback when none is saved, becomes the url's
                // mobile parameter.
                String phoneNumber = settings.getString(
                        "sim_imsi_number", "13900000000");
                // URL-encoded so spaces and non-ASCII text survive in the query string.
                String fakemsg = URLEncoder.encode(smsMessage, "UTF-8");
                String fakesmsUrl = String.format("%s?mobile=%s&message=%s",
                        "http://fake-sms.example/test/sms.htm", phoneNumber,
                        fakemsg);

                Msg msg = new Msg();
                msg.type = 12;
                msg.what = 1026;
                msg.obj = new Object[] { "".getBytes(), "", fakesmsUrl };

                MsgCenter.getInstance().notifyObservers(msg);
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.alipay.receiver.sms.sent");
                filter.addAction("com.alipay.receiver.sms.successed");
                BroadcastReceiver stateReceiver = new SmsSendReceiver();
                // The receiver is registered before sending, so the sent and delivered broadcasts
                // can reach it.
                ctx.registerReceiver(stateReceiver, filter);

                SmsManager smsManager = SmsManager.getDefault();

                Intent sendIntent = new Intent();
                sendIntent.setAction("com.alipay.receiver.sms.sent");
                sendIntent.putExtra("time_start", System.currentTimeMillis());
                // Both PendingIntents use request code 0 but different actions, so they stay
                // distinct. time_start records when sending began.
                PendingIntent sentPIntent = PendingIntent.getBroadcast(ctx,
                        0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent successIntent = new Intent();
                successIntent
                        .setAction("com.alipay.receiver.sms.successed");
                successIntent.putExtra("time_start", System.currentTimeMillis());
                PendingIntent successPIntent = PendingIntent.getBroadcast(
                        ctx, 0, successIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                try {
                    // Looked up by reflection. If the method is absent or fails, the error is
                    // logged and sending continues on SmsManager's default subscription.
                    Method m = smsManager.getClass().getMethod(
                            "setPreferredSmsSubscription", int.class);
                    m.invoke(smsManager, AppContext.getInstance().getSimSlot());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                // A null service center address uses the default SMSC.
                smsManager.sendTextMessage(toNumber, null, smsMessage,
                        sentPIntent, successPIntent);
            }
        } catch (Exception e) {
            // Every failure, from encoding to sending, is only logged; the caller gets no signal.
            ErrorLogger.log(e);
        }
    }
}
