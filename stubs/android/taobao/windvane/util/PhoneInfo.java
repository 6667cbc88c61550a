/*
 * Stand-in for the hybrid container's (WindVane) phone info. It answers from the Android API:
 * TelephonyManager's IMEI and IMSI where the app holds READ_PHONE_STATE and the system gives them;
 * otherwise a 15-digit id made once and kept in SharedPreferences. It never throws.
 */
package android.taobao.windvane.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class PhoneInfo {

    private static final String PREFS = "windvane_phone_info";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_IMSI = "imsi";

    private static final Map<String, String> processIds = new HashMap<String, String>();

    public static synchronized String getImei(Context context) {
        String id = fromTelephony(context, true);
        return id != null ? id : keptId(context, KEY_IMEI);
    }

    public static synchronized String getImsi(Context context) {
        String id = fromTelephony(context, false);
        return id != null ? id : keptId(context, KEY_IMSI);
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    private static String fromTelephony(Context context, boolean imei) {
        try {
            if (context == null || context.checkCallingOrSelfPermission(
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            String id = imei ? tm.getDeviceId() : tm.getSubscriberId();
            return TextUtils.isEmpty(id) ? null : id;
        } catch (Throwable e) {
            return null;
        }
    }

    /** The id kept under key; without a context, one made for this process only. */
    private static String keptId(Context context, String key) {
        try {
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id = prefs.getString(key, null);
                if (TextUtils.isEmpty(id)) {
                    id = newId();
                    prefs.edit().putString(key, id).apply();
                }
                return id;
            }
        } catch (Throwable e) {
            // falls through to an id for this process
        }
        String id = processIds.get(key);
        if (id == null) {
            id = newId();
            processIds.put(key, id);
        }
        return id;
    }

    private static String newId() {
        SecureRandom random = new SecureRandom();
        StringBuilder id = new StringBuilder(15);
        id.append(1 + random.nextInt(9));
        while (id.length() < 15) {
            id.append(random.nextInt(10));
        }
        return id.toString();
    }
}
