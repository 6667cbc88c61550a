/*
 * Stand-in for the network SDK's resolver in front of HTTP-DNS (the service that answers a host
 * with the IPs to dial). No HTTP-DNS server is asked: every host goes by its name, so no host is
 * dialled by IP (isDomainHack is false), and an IP reported as failing is only logged.
 */
package unnamed;

import android.content.Context;

import mtopsdk.common.util.TBSdkLog;

public class DnsResolver {
    private static boolean stopHttpDns = false;

    public static void init(Context context) {
        TBSdkLog.i("ANet.DnsResolver", "[init] httpdns stopped=" + stopHttpDns);
    }

    public static void setStopHttpDns(boolean stop) {
        stopHttpDns = stop;
    }

    public static boolean isDomainHack(String host) {
        return false;
    }

    public static void setErrorHostIp(String host, String ip) {
        TBSdkLog.i("ANet.DnsResolver", "[setErrorHostIp] " + host + " " + ip);
    }
}
