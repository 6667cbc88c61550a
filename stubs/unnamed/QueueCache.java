/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a verification code handed to the
 * SDK before its SMS arrived (none here: the SMS is read).
 */
package unnamed;

public class QueueCache {

    private static String cached;

    public static boolean isEnabled() {
        return cached != null;
    }

    public static boolean hasCache() {
        return cached != null;
    }

    public static String getCachedValue() {
        String value = cached;
        cached = null;
        return value;
    }
}
