/*
 * Stand-in for the maker's mini-pay SDK, written for this app: whether a browser can open a web
 * page, and the network and error details of the SDK's error reports.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class BrowserUtil {

    public static boolean isAvailable() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/"));
        return AppContext.getInstance().getContext().getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static String getNetworkType() {
        return AppInfoUtil.getNetworkType().name();
    }

    public static String getErrorDetail(Throwable t) {
        return t.getClass().getName() + ": " + t.getMessage();
    }
}
