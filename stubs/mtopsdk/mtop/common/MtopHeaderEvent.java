/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.MtopHeaderEvent: the status code and header
 * fields of a call's answer.
 */
package mtopsdk.mtop.common;

import java.util.List;
import java.util.Map;

public class MtopHeaderEvent {
    private final int code;
    private final Map<String, List<String>> header;

    public MtopHeaderEvent(int code, Map<String, List<String>> header) {
        this.code = code;
        this.header = header;
    }

    public Map<String, List<String>> getHeader() {
        return header;
    }
}
