/*
 * Stand-in for the maker's mini-pay SDK, written for this app: what the SDK tells the pay gateway
 * and its web pages about this client (user agent), the default result memo and the RSA key.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alipay.android.app.pay.GlobalConstant;

public class ClientInfo3 {

    private static ClientInfo3 instance;

    public static synchronized ClientInfo3 getInstance() {
        if (instance == null) {
            instance = new ClientInfo3();
        }
        return instance;
    }

    /** "msp/<version> (Android <release>;<model>;<tid>)"; with the key when withKey. */
    public String getUserAgent(TidCache tidCache, boolean withKey) {
        StringBuilder agent = new StringBuilder("msp/").append(GlobalConstant.protocolVersion)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(';').append(Build.MODEL);
        if (tidCache != null) {
            agent.append(';').append(tidCache.getTid());
            if (withKey) {
                agent.append(';').append(tidCache.getKey());
            }
        }
        return agent.append(')').toString();
    }

    public String getWebUserAgent(Context context) {
        return "(Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ") msp/" + GlobalConstant.protocolVersion
                + " " + context.getPackageName();
    }

    public String getDefaultMemo() {
        return MemoStatus.of(6001).getMemo();
    }

    public String getRsaPublicKey() {
        return GlobalConstant.rsaPublicKey;
    }
}
