/*
 * Stand-in for the maker's network SDK (ANet), written for this app: a reply as its callers read
 * it. unnamed.ResponseData, what HttpNetwork gets back, is one.
 */
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();
}
