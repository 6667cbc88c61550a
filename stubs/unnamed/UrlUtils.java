/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the gateway address a request goes
 * to. A gateway the server named (GlobalConstant.sessionToken, message 1027) replaces the host of
 * the others when asked; the address each request used is kept until it is restored.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.app.pay.GlobalConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class UrlUtils {

    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9.-]+(:\\d{1,5})?");
    private static final Map<String, String> used = new HashMap<String, String>();

    public static synchronized String resolveUrl(String url, String requestId, boolean useGateway) {
        String resolved = url;
        if (useGateway && !TextUtils.isEmpty(GlobalConstant.sessionToken) && url != null) {
            Uri gateway = Uri.parse(GlobalConstant.sessionToken);
            resolved = Uri.parse(url).buildUpon().encodedAuthority(gateway.getEncodedAuthority()).build().toString();
        }
        if (requestId != null) {
            used.put(requestId, resolved);
        }
        return resolved;
    }

    public static synchronized void restoreUrl(String requestId, String url) {
        used.remove(requestId);
    }

    public static boolean isValidHost(String host) {
        return host != null && HOST.matcher(host).matches();
    }
}
