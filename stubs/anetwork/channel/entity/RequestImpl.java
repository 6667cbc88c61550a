/*
 * Stand-in for the ANet network SDK's anetwork.channel.entity.RequestImpl: the settings of one
 * HTTP request (address, method, headers, charset, body source, retries, redirects). It only
 * holds them; a Network reads them back when it sends the request.
 */
package anetwork.channel.entity;

import anetwork.channel.Request;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StreamReader;

public class RequestImpl implements Request {

    private URI uri;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private String charset = "UTF-8";
    private StreamReader bodyHandler;
    private int retryTime;
    private boolean followRedirects = true;

    public RequestImpl() {
    }

    public RequestImpl(URI uri) {
        this.uri = uri;
    }

    public RequestImpl(URL url) {
        try {
            this.uri = url != null ? url.toURI() : null;
        } catch (URISyntaxException e) {
            this.uri = URI.create(url.toString());
        }
    }

    public URI getURI() {
        return uri;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public StreamReader getBodyHandler() {
        return bodyHandler;
    }

    public void setBodyHandler(StreamReader bodyHandler) {
        this.bodyHandler = bodyHandler;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }
}
