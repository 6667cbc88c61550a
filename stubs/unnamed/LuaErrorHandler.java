/*
 * Stand-in for the maker's mini-pay SDK, written for this app: what becomes of an error of a form's
 * script: it is logged, and the page goes on.
 */
package unnamed;

public class LuaErrorHandler {

    public static void handle(Exception e) {
        ErrorLogger.error(e);
    }

    public static void handleError(Exception e) {
        handle(e);
    }
}
