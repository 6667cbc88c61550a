/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.ParcelableRequest: a Request as the
 * network service takes it, its body read out of the request's body handler. Requests carry no
 * SSL callback (nothing in this app sets one).
 */
package anetwork.channel.aidl;

import anetwork.channel.Request;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StreamReader;

public class ParcelableRequest {
    private final URL url;
    private final String method;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final byte[] body;
    private final int retryTime;
    private final boolean followRedirects;

    public ParcelableRequest(Request request) {
        URL u = null;
        try {
            u = request.getURI() != null ? request.getURI().toURL() : null;
        } catch (MalformedURLException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        url = u;
        method = request.getMethod();
        if (request.getHeaders() != null) {
            headers.putAll(request.getHeaders());
        }
        body = readBody(request.getBodyHandler());
        retryTime = request.getRetryTime();
        followRedirects = request.getFollowRedirects();
    }

    private static byte[] readBody(StreamReader handler) {
        if (handler == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!handler.isCompleted()) {
            int n = handler.read(buffer);
            if (n <= 0) {
                break;
            }
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public URL getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The body to post, or null. */
    public byte[] getBody() {
        return body;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public ParcelableSslCallback getParcelableSslCallback() {
        return null;
    }

    public void clearSslCallback() {
    }
}
