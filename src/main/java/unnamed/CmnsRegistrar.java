/*
 * Obtains a device token from a bound system service and caches it in shared preferences.
 * checkDevice tells whether the device qualifies, going by its OS version property or its VM name.
 * register binds to the service on a new thread unless a token is already stored, and
 * CmnsServiceConnection writes the token once the bind succeeds. unregister overwrites the stored
 * token, so the next register binds again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;

public class CmnsRegistrar {

    public static boolean checkDevice(Context context) {
        boolean ret = true;
        try {
//            yunos版本2.9，判断yunos版本时，只需要取前3个字符比较即可，例如
//            yunos(1.1.1) -> 1.1
//            yunos(2.5.0) -> 2.5
//            yunos(3.0.0) -> 3.0
            String version = System.getProperty("ro.yunos.version");
            // With no version property the device does not qualify, and the VM name check below is
            // never reached.
            if(TextUtils.isEmpty(version)){
                Log.d("CmnsRegistar", "cmns version=" +version);
                 return false;
            }else{
                // Only the first three characters are compared; for example, "2.5.0" gives 2.5. A
                // value shorter than three characters throws, and the catch then returns false.
                String val=version.substring(0,3);
                BigDecimal doubleValue = new BigDecimal(val);
                // The device qualifies when the VM name contains "lemur" or the version is at
                // least 2.9. For example, "3.0.0" gives 3.0 and passes, while "2.5.0" gives 2.5
                // and returns false unless the VM name matches.
                if(System.getProperty("java.vm.name")!=null && System.getProperty("java.vm.name").toLowerCase().contains("lemur")|| (val != null &&((doubleValue.compareTo(new BigDecimal(String.valueOf(2.9)))==1)||(doubleValue.compareTo(new BigDecimal(String.valueOf(2.9)))==0)))){
                    Log.d("CmnsRegistar", "yunos.version=" + System.getProperty("ro.yunos.version") + "............");
                }else{
                    return false;
                }
            }
        } catch (Throwable e) {
            Log.d("CmnsRegistar", "cmns checkDevice error=" + e);
            ret = false;
        }

        return ret;
    }

    /**
     * Returns at once; each call binds on a fresh thread.
     */
    public static void register(Context context) {
        Runnable active = new CmnsRegisterTask(context);
        Thread t = new Thread(active);
        t.start();
    }

    static void bindCmnsService(Context context) {
        // A stored token skips the bind, so the device registers once until unregister clears the
        // token.
        if (!hasCmnsDeviceToken(context)) {
            try {
                Intent intent = new Intent("com.yunos.CmnsService");
                CmnsServiceConnection connnect = new CmnsServiceConnection(context);
                // BIND_AUTO_CREATE starts the service if it is not running; any exception from the
                // bind is only logged.
                context.bindService(intent, connnect, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                Log.d("CmnsRegistar", "cmns handleRegistration error=" + e);
            }
        }
    }

    public static boolean hasCmnsDeviceToken(Context context) {
        try {
            // MODE_MULTI_PROCESS lets other processes of the app read the token; any failure here
            // reads as no token.
            SharedPreferences settings = context.getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
            String deviceToken = settings.getString("cmns_device_token", "");
            if (!TextUtils.isEmpty(deviceToken)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static void unregister(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("cmns_device_token", "");
            editor.apply();
        } catch (Throwable e) {
            Log.d("CmnsRegistar", "MiPush unregister error=" + e);
        }
    }
}
