/*
 * Stand-in for the maker's item-detail SDK, written for this app: the app's side of a detail call:
 * sends one request and binds its answer.
 */
package unnamed;

public abstract class SyncRequester {
    public abstract DetailLoadedEvent syncRequest(DetailRequest request);
}
