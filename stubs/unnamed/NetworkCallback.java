/*
 * Stand-in for the maker's network SDK (ANet) callback interfaces. HttpNetwork, which does the
 * work on java.net.HttpURLConnection, calls each one a listener implements, on a background
 * thread: onResponseCode, then onDataReceived for each chunk of the body, then onFinished.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface NetworkCallback {

    interface ResponseCodeListener extends NetworkListener {
        /** The return value is not used. */
        boolean onResponseCode(int code, Map<String, List<String>> headers, Object context);
    }

    interface DataReceivedListener extends NetworkListener {
        void onDataReceived(NetworkEvent.DataReceivedEvent event, Object context);
    }

    interface FinishListener extends NetworkListener {
        void onFinished(NetworkEvent.FinishEvent event, Object context);
    }
}
