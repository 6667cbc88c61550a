/*
 * Static lookups of device identifiers: IMEI and IMSI from TelephonyManager and a utdid from
 * UtdidProvider. Each returns "" instead of null on a missing value or any exception, so callers
 * can use the result directly.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo2 {

    public static String getImei(Context ctx) {
        String imei = "";
        try {
            String tmp = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            // The IMEI is trimmed; the IMSI below is not.
            imei = tmp == null ? "" : tmp.trim();
        } catch (Exception e) {

        }
        return imei;
    }

    public static String getImsi(Context ctx) {
        String imsi = "";
        try {
            imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (imsi == null) {
                imsi = "";
            }
        } catch (Exception e) {

        }
        return imsi;
    }

    public static String getUtdid(Context ctx) {
        String s = null;
        try {
            s = UtdidProvider.getUtdid(ctx);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return s == null ? "" : s;
    }
}
