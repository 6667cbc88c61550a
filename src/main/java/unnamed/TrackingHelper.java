package unnamed;

import com.taobao.statistic.TBS;

/**
 * Success and failure counters of the login pages, sent as statistics events.
 */
public class TrackingHelper {

    public static final TrackingHelper tracker = new TrackingHelper();

    public void commitSuccess(String page, String point) {
        TBS.Ext.commitEvent(page, 65174, point, "success");
    }

    public void commitFail(String page, String point, String code, String message) {
        TBS.Ext.commitEvent(page, 65175, point, code, message);
    }
}
