/*
 * Stand-in for the maker's mini-pay SDK, written for this app: facts about the app the SDK runs in
 * (its id and version, the key of its tid row, its signature) and about the device (network,
 * storage, whether the pay app or a package is a system one), from PackageManager and the Android
 * API.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alipay.android.app.encrypt.MD5;

public class AppInfoUtil {

    private final String appId;
    private final String appKey;

    private AppInfoUtil(Context context) {
        appId = context.getPackageName();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(appId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        appKey = version != null ? version : "";
    }

    public static AppInfoUtil getInstance(Context context) {
        return new AppInfoUtil(context);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public static NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    /** The MD5 of the app's first signing certificate; "" when it has none. */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0 ? MD5.encryptMd5_32_byte(info.signatures[0].toByteArray()) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isAlipayInstalled(Context context) {
        return flags(context, "com.eg.android.AlipayGphone") >= 0;
    }

    public static boolean isSystemApp(String packageName) {
        int flags = flags(AppContext.getInstance().getContext(), packageName);
        return flags >= 0 && (flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isPreinstalledApp(String packageName) {
        int flags = flags(AppContext.getInstance().getContext(), packageName);
        return flags >= 0 && (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /** The package's application flags; -1 when it isn't installed. */
    private static int flags(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).flags;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
