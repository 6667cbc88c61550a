/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the log of the user's moves of a
 * list's items (the order of pay channels), written to the Android log.
 */
package unnamed;

public class ActionLogger {

    private static final ActionLogger instance = new ActionLogger();

    public static ActionLogger getInstance() {
        return instance;
    }

    public void logMove(int from, int to) {
        ErrorLogger.info("moved item " + from + " to " + to);
    }
}
