/*
 * Stand-in for the maker's IM SDK, written for this app: the callback of an asynchronous IM call (the account apis' name for RequestCallback).
 */
package unnamed;

public interface IMCallback extends RequestCallback {
}
