/*
 * Stand-in for the network SDK's extension modules (none is loaded).
 */
package unnamed;

import android.content.Context;

import mtopsdk.common.util.TBSdkLog;

public class ExtendedInitializer {
    public static void init(Context context) {
        TBSdkLog.i("ANet.ExtendedInitializer", "[init]");
    }
}
