/*
 * Stand-in for the maker's network SDK (ANet) request implementation, sent by HttpNetwork on
 * java.net.HttpURLConnection.
 */
package unnamed;

import anetwork.channel.aidl.ParcelableSslCallback;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DefaultNetworkRequest implements NetworkRequest {
    private URL url;
    private String urlString;
    private String method = "GET";
    private final List<KeyValue> headers = new ArrayList<KeyValue>();
    private List<KeyValue> params;
    private String charset;
    private boolean followRedirects = true;
    private ParcelableSslCallback sslCallback;

    public DefaultNetworkRequest() {
    }

    public DefaultNetworkRequest(URL url) {
        this.url = url;
        this.urlString = String.valueOf(url);
    }

    /** A malformed URL is kept as text; sending it then finishes with an error code. */
    public DefaultNetworkRequest(String url) {
        setUrl(url);
    }

    private void setUrl(String url) {
        this.urlString = url;
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            this.url = null;
        }
    }

    @Override
    public URL getURL() {
        return url;
    }

    @Override
    public String getUrlString() {
        return urlString;
    }

    @Override
    public void setUri(URI uri) {
        setUrl(String.valueOf(uri));
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public List<KeyValue> getHeaders() {
        return headers;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.add(new SimpleKeyValue(name, value));
    }

    @Override
    public List<KeyValue> getParams() {
        return params;
    }

    @Override
    public void setParams(List<KeyValue> params) {
        this.params = params;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public boolean getFollowRedirects() {
        return followRedirects;
    }

    @Override
    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    @Override
    public void setSslCallback(ParcelableSslCallback sslCallback) {
        this.sslCallback = sslCallback;
    }
}
