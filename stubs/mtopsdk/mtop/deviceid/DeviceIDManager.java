/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.deviceid.DeviceIDManager: the device id the gateway
 * knows this install by. It is made once per app key as a random UUID and kept in the
 * SharedPreferences file "mtopsdk_deviceid" until clear removes it.
 */
package mtopsdk.mtop.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class DeviceIDManager {

    private static final String PREFS_NAME = "mtopsdk_deviceid";
    private static final String KEY_PREFIX = "deviceId_";

    private static final DeviceIDManager INSTANCE = new DeviceIDManager();

    private final Map<String, String> deviceIds = new HashMap<String, String>();

    private DeviceIDManager() {
    }

    public static DeviceIDManager getInstance() {
        return INSTANCE;
    }

    /** The returned future is already done. */
    public Future<String> getDeviceID(final Context context, final String appKey) {
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                return loadOrCreate(context, appKey);
            }
        });
        task.run();
        return task;
    }

    public synchronized void clear(Context context, String appKey) {
        deviceIds.remove(appKey);
        if (context != null) {
            prefs(context).edit().remove(KEY_PREFIX + appKey).commit();
        }
    }

    private synchronized String loadOrCreate(Context context, String appKey) {
        String deviceId = deviceIds.get(appKey);
        if (deviceId == null && context != null) {
            deviceId = prefs(context).getString(KEY_PREFIX + appKey, null);
        }
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            if (context != null) {
                prefs(context).edit().putString(KEY_PREFIX + appKey, deviceId).commit();
            }
        }
        deviceIds.put(appKey, deviceId);
        return deviceId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
