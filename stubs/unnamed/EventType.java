/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the page events the SDK tracks.
 */
package unnamed;

public enum EventType {
    OnResume
}
