/*
 * Stand-in for the maker's network SDK (ANet) listener marker: every callback a send takes is
 * one. The sends are done by HttpNetwork on java.net.HttpURLConnection.
 */
package unnamed;

public interface NetworkListener {

    /** Listener of a persistent link; the stand-in opens none, so it is never called. */
    interface PersistentLinkListener extends NetworkListener {
    }
}
