/*
 * Stand-in for the maker's IM SDK, written for this app: reports the channel's events to the statistics SDK (TBS).
 */
package unnamed;

import com.taobao.statistic.TBS;

public class TbsReporter {
    public static void commitTBSEvent(int appId, int eventId, String page, String event) {
        TBS.Ext.commitEvent(page, eventId, event, appId);
    }

    /** A step of an IM login. */
    public static void commitLoginInfoTBSEvent(int appId, String page, String event) {
        commitTBSEvent(appId, 24215, page, event);
    }
}
