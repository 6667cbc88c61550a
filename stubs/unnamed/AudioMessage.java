/*
 * Stand-in for the maker's IM SDK, written for this app: a voice message.
 */
package unnamed;

public interface AudioMessage {
    int getPlayTime();
}
