/*
 * Receives session-wide spdy events forwarded to individual streams.
 */
package unnamed;

public interface SessionCallback {
    public void onSessionCallback(SessionEvent event);
}
