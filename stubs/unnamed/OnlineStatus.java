/*
 * Stand-in for the maker's IM SDK, written for this app: a contact's online status (0 online, 1 offline).
 */
package unnamed;

public class OnlineStatus implements ContactOnlineInfo, ContactStatus {
    private final int onlineStatus;

    public OnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getOnlineStatus() { return onlineStatus; }
}
