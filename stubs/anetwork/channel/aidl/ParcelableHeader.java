/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.ParcelableHeader: a response's header
 * fields as the network service reports them.
 */
package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;

public class ParcelableHeader {
    private final Map<String, List<String>> header;

    public ParcelableHeader(Map<String, List<String>> header) {
        this.header = header;
    }

    public Map<String, List<String>> getHeader() {
        return header;
    }
}
