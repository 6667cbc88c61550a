/*
 * Stand-in for the maker's IM SDK, written for this app: a pushed message.
 */
package unnamed;

public interface MsgItem {
    long getMsgId();
    String getAuthorId();
    String getAuthorName();
    String getContent();
    long getTime();
    int getSubType();
    byte[] getBlob();
}
