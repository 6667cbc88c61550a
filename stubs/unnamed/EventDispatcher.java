/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the SDK's page event tracking (the
 * page and the view type of each of its widgets), written to the Android log; no tracking server is
 * rebuilt.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void onChangeEvent(EventType type, Activity activity, String page, String widgets, Map values) {
        ErrorLogger.info("event " + type + " " + page + " " + widgets);
    }
}
