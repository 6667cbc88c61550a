/*
 * Stand-in for the maker's IM SDK, written for this app: a message of the chat log (time in
 * seconds); the channel's MessageItem is it.
 */
package unnamed;

public interface ChatLogMessage {
    long getMsgId();

    String getAuthorId();

    String getContent();

    long getTime();

    int getSubType();
}
