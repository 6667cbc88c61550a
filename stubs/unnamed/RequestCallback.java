/*
 * Stand-in for the maker's IM SDK, written for this app: the callback of an asynchronous IM call; onSuccess gets the call's results.
 */
package unnamed;

public interface RequestCallback {
    void onError(int code, String info);

    void onProgress(int progress);

    void onSuccess(Object... result);
}
