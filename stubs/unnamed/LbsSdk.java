/*
 * Stand-in for the maker's location SDK, written for this app: the SDK's location updates, which
 * stop when its task stops (no location service is rebuilt; none runs).
 */
package unnamed;

public class LbsSdk {

    public static void stop() {
        ErrorLogger.debug("lbs stopped");
    }
}
