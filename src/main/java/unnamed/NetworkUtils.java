package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Returns unknown when there is no active network.
        if (networkInfo == null) {
            return NetType.NET_TYPE_UNKNOW;
        } else {
            int type = networkInfo.getType();
            switch (type) {
                // Every mobile connection maps to NET_TYPE_23G regardless of generation. Types
                // other than mobile and Wi-Fi map to unknown.
                case ConnectivityManager.TYPE_MOBILE:
                    return NetType.NET_TYPE_23G;
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.NET_TYPE_WIFI;
                default:
                    return NetType.NET_TYPE_UNKNOW;
            }
        }
    }
}
