/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the SDK's error and event reports,
 * written to the Android log (no report server is rebuilt), and the time the pay page has been
 * open.
 */
package unnamed;

public class ErrorReporter {

    private static boolean enabled;
    private static long shownAt;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** The pay page is shown now. */
    public static void reset() {
        shownAt = System.currentTimeMillis();
    }

    /** How long the pay page has been open, in ms; 0 before it shows. */
    public static long getOpenTime() {
        return shownAt > 0 ? System.currentTimeMillis() - shownAt : 0;
    }

    public static void report(Throwable t, boolean fatal) {
        ErrorLogger.error(t);
    }

    public static void reportError(Throwable t, boolean fatal) {
        report(t, fatal);
    }

    public static void reportException(Throwable t, boolean fatal) {
        report(t, fatal);
    }

    public static void reportNetError(String networkType, Throwable t, String detail) {
        ErrorLogger.info("net error on " + networkType + ": " + detail);
    }

    public static void reportEvent(String tag, String event, String value, String extra) {
        ErrorLogger.info(tag, event + " " + value + " " + extra);
    }

    public static void reportCrash(String tag, String packageName) {
        ErrorLogger.info(tag, "exit " + packageName);
    }

    public static void reportNetworkError(String tag, String packageName) {
        ErrorLogger.info(tag, "network error " + packageName);
    }

    public static void logPageShown(String tag, String source, String page) {
        ErrorLogger.info(tag, "page " + page + " of " + source);
    }

    public static void logInvalidInput(String tag, String input, String page, String source) {
        ErrorLogger.info(tag, "invalid " + input + " on " + page + " of " + source);
    }

    public static void reportAction(String tag, String page, String action, String tradeNo) {
        ErrorLogger.info(tag, "action " + action + " on " + page + " for " + tradeNo);
    }

    public static void reportBack(String tag, String page, String tradeNo) {
        ErrorLogger.info(tag, "back on " + page + " for " + tradeNo);
    }

    public static void reportExit(String tag, String page, String tradeNo) {
        ErrorLogger.info(tag, "exit on " + page + " for " + tradeNo);
    }

    public static void reportSwitchHint(String tag, String tradeNo) {
        ErrorLogger.info(tag, "hint for " + tradeNo);
    }

    /** One report of the pay helper (MspHelper.reportLog). */
    public static class ReportData {
        public int type;
        public int bizId;
        public String method;
        public String arg1;
        public String arg2;
        public String arg3;
        public String extra1;
        public String extra2;

        @Override
        public String toString() {
            return "type=" + type + " bizId=" + bizId + " method=" + method + " " + arg1 + " " + arg2 + " " + arg3
                    + " " + extra1 + " " + extra2;
        }
    }
}
