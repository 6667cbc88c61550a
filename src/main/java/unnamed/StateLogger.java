/*
 * Logs state under a tag, or extra message strings.
 */
package unnamed;

public interface StateLogger {
    void printState(String tag);

    void printExt(String[] msg);
}
