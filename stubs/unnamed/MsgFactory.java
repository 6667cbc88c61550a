/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the name of a report's kind.
 */
package unnamed;

public class MsgFactory {

    public static String create(int type) {
        return type == 1 ? "error" : type == 2 ? "event" : "log";
    }
}
