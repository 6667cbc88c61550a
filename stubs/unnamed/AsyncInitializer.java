/*
 * Stand-in for the network SDK's background start-up step, which InitRunnable runs off the calling
 * thread (nothing is left to prepare).
 */
package unnamed;

import android.content.Context;

import mtopsdk.common.util.TBSdkLog;

public class AsyncInitializer {
    public static void init(Context context) {
        TBSdkLog.i("ANet.AsyncInitializer", "[init]");
    }
}
