/*
 * Stand-in for the maker's mini-pay SDK, written for this app: whether a text is a web address the
 * web pay window may open.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
