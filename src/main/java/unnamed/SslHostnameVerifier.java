/*
 * Accepts a hostname only when it equals, ignoring case, the host of the bound connection's URL; a
 * null hostname or URL gives false. setupHttps installs one per connection.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SslHostnameVerifier implements HostnameVerifier {
    final HttpsURLConnection httpsCon;
    
    SslHostnameVerifier(HttpsURLConnection httpsCon) {
        this.httpsCon = httpsCon;
    }
    
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return (httpsCon.getURL()!=null && hostname!=null) && hostname.equalsIgnoreCase(httpsCon.getURL().getHost());
    }
}
