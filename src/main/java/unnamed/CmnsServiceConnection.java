/*
 * Receives the bound service's binder and asks it for a device token. When a non-empty token comes
 * back, it stores the token under the key CmnsRegistrar reads and passes it on through
 * IntentUtil.sendOtherChannel. Any error is logged and leaves no token stored, so a later register
 * tries again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK;

import org.android.agoo.intent.IntentUtil;

final class CmnsServiceConnection implements ServiceConnection {
    final Context context;

    CmnsServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("CmnsRegistar", "cmns register pack[" + name.getPackageName() + "]");
        try {
            CmnsClientSDK sdk = CmnsClientSDK.Stub
                    .asInterface(service);
            if (sdk != null) {
                // The binder call runs on the thread that delivers onServiceConnected, which on
                // Android is the main thread.
                String deviceId = sdk.getDeviceToken();
                if (!TextUtils.isEmpty(deviceId)) {
                    Log.d("CmnsRegistar", "cmns register id[" + deviceId + "]");
                    SharedPreferences settings = context
                            .getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("cmns_device_token", deviceId);
                    // apply writes to disk asynchronously, but hasCmnsDeviceToken sees the new
                    // value at once within this process.
                    editor.apply();
                    IntentUtil.sendOtherChannel(context, deviceId, "3");
                }
            }
        } catch (Throwable e) {
            Log.w("CmnsRegistar", "onServiceConnected", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A disconnect is only logged, and the stored token stays.
        Log.d("CmnsRegistar", "cmnsDisconnected pack[" + name.getPackageName() + "]");
    }
}
