/*
 * Hostname check for HTTPS connections that passes every decision to the platform's default
 * HttpsURLConnection verifier, so a host is accepted exactly when that default verifier accepts
 * it.
 */
package unnamed;

import android.taobao.windvane.connect.HttpConnector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier {
    final HttpConnector connector;

    public AllowAllHostnameVerifier(HttpConnector httpConnector) {
        this.connector = httpConnector;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
