/*
 * Stand-in for the network SDK's network-state check that NetworkStatusMonitor runs on its pool:
 * reads the active network from ConnectivityManager and sets the monitor's status and network
 * type ("wifi", "2g", "3g", "4g", "no" without a connection, "other" for another kind), then
 * hands the status on to the SPDY engine's session kind.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

class NetworkStatusChecker implements Runnable {
    private final Context context;

    NetworkStatusChecker(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkStatusMonitor.NetworkStatus status;
        String type;
        if (info == null || !info.isConnected()) {
            status = NetworkStatusMonitor.NetworkStatus.NO;
            type = "no";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    status = NetworkStatusMonitor.NetworkStatus.GPRS;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    status = NetworkStatusMonitor.NetworkStatus.EDGE;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    status = NetworkStatusMonitor.NetworkStatus.CDMA;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    status = NetworkStatusMonitor.NetworkStatus.G4;
                    break;
                default:
                    status = NetworkStatusMonitor.NetworkStatus.G3;
                    break;
            }
            type = status == NetworkStatusMonitor.NetworkStatus.G4 ? "4g"
                    : status == NetworkStatusMonitor.NetworkStatus.G3 ? "3g" : "2g";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            status = NetworkStatusMonitor.NetworkStatus.WIFI;
            type = "wifi";
        } else {
            status = NetworkStatusMonitor.NetworkStatus.WIFI;
            type = "other";
        }
        NetworkStatusMonitor.status = status;
        NetworkStatusMonitor.netType = type;
        SpdyEngine.upNetWorkType(status);
    }
}
