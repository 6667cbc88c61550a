/*
 * Stand-in for the ANet network SDK's anetwork.channel.Request: one HTTP request as Network sends
 * it (RequestImpl is the implementation).
 */
package anetwork.channel;

import java.net.URI;
import java.util.Map;

import unnamed.StreamReader;

public interface Request {
    URI getURI();

    String getMethod();

    Map<String, String> getHeaders();

    String getCharset();

    StreamReader getBodyHandler();

    int getRetryTime();

    boolean getFollowRedirects();

    void setFollowRedirects(boolean followRedirects);
}
