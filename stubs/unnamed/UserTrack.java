/*
 * Stand-in for the network SDK's error report to the statistics SDK: the event goes to TBS (which
 * logs it) with the page, event id, code, host and the report's fields.
 */
package unnamed;

import com.taobao.statistic.TBS;

import java.util.Map;

public class UserTrack {
    public static void commit(String page, int eventId, int code, String arg, String host, Map<String, String> args) {
        TBS.Ext.commitEvent(page, eventId, code, arg, host, args);
    }
}
