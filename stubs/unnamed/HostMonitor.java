/*
 * Stand-in for the network SDK's watch over the API hosts it keeps connections ready for. The
 * stand-in opens nothing ahead of a request; it only logs the hosts.
 */
package unnamed;

import java.util.Arrays;

import mtopsdk.common.util.TBSdkLog;

public class HostMonitor {
    public static void start(String[] hosts) {
        TBSdkLog.i("ANet.HostMonitor", "[start] " + Arrays.toString(hosts));
    }
}
