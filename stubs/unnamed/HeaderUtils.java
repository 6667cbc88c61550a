/*
 * Stand-in for the network SDK's header helper: a request's header list as the name-to-value map a
 * SPDY request takes (a later header of the same name wins).
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class HeaderUtils {
    public static Map<String, String> toMap(List<Header> headers) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (headers != null) {
            for (Header header : headers) {
                map.put(header.getName(), header.getValue());
            }
        }
        return map;
    }
}
