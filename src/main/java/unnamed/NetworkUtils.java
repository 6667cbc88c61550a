/*
 * Reports the app version through a wrapped Context and classifies the active connection with
 * static helpers. getNetType asks ConnectivityManager for the active network and maps mobile and
 * Wi-Fi to their NetType values; isNetworkAvailable builds on it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private final Context context;

    private NetworkUtils(Context context) {
        this.context = context;
    }

    public static NetworkUtils from(Context context) {
        return new NetworkUtils(context);
    }

    /** The app's version name; "" when the package manager does not know it. */
    public String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetType(context) != NetType.NET_TYPE_UNKNOW;
    }

    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A missing active network and any type other than mobile or Wi-Fi both give
        // NET_TYPE_UNKNOW, so isNetworkAvailable reports false in all of those cases.
        if (networkInfo == null) {
            return NetType.NET_TYPE_UNKNOW;
        } else {
            int type = networkInfo.getType();
            switch (type) {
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
