/*
 * Stand-in for the maker's IM SDK, written for this app: hears when the channel's service binds and unbinds.
 */
package unnamed;

public interface ServiceConnectListener {
    void onServiceConnected();
    void onServiceDisConnected(int reason);
}
