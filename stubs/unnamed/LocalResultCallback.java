/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the in-process caller of a pay
 * window that starts the window's activity itself (package, class, window id, data).
 */
package unnamed;

public interface LocalResultCallback {
    void onResult(String packageName, String className, int windowId, String data);
}
