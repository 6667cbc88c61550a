/*
 * Stand-in for the maker's network SDK (ANet) request, sent by HttpNetwork on
 * java.net.HttpURLConnection. DefaultNetworkRequest is the implementation.
 */
package unnamed;

import anetwork.channel.aidl.ParcelableSslCallback;

import java.net.URI;
import java.net.URL;
import java.util.List;

public interface NetworkRequest {

    /** The URL to send to, or null when none or a malformed one was given. */
    URL getURL();

    /** The URL as it was given, for messages. */
    String getUrlString();

    void setUri(URI uri);

    /** "GET" (the default) or "POST". */
    String getMethod();

    void setMethod(String method);

    List<KeyValue> getHeaders();

    void addHeader(String name, String value);

    /** Sent form-encoded: in the query for a GET, in the body for a POST. May be null. */
    List<KeyValue> getParams();

    void setParams(List<KeyValue> params);

    /** The charset the params are encoded in; null means UTF-8. */
    String getCharset();

    void setCharset(String charset);

    boolean getFollowRedirects();

    void setFollowRedirects(boolean followRedirects);

    /** The SSL mode a SPDY-SSL session would be asked for; HttpNetwork's plain HTTP uses none. */
    void setSslCallback(ParcelableSslCallback sslCallback);
}
