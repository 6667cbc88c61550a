/*
 * Stand-in for the network SDK's remote configuration (its switches come from the config-switch
 * service, which is not rebuilt; SwitchConfig keeps the defaults).
 */
package unnamed;

import android.content.Context;

import mtopsdk.common.util.TBSdkLog;

public class ConfigInitializer {
    public static void init(Context context) {
        TBSdkLog.i("ANet.ConfigInitializer", "[init]");
    }
}
