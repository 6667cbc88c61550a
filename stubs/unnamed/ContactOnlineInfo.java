/*
 * Stand-in for the maker's IM SDK, written for this app: a contact's online state as the chat
 * screen reads it (0 online, 1 offline); OnlineStatus is it.
 */
package unnamed;

public interface ContactOnlineInfo {
    int getOnlineStatus();
}
