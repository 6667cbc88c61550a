/*
 * Stand-in for the maker's IM SDK, written for this app: a pushed voice message.
 */
package unnamed;

public interface AudioMsgItem {
    int getPlayTime();
}
