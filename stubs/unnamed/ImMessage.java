/*
 * Stand-in for the maker's IM SDK, written for this app: a message as the message apis hand it out.
 */
package unnamed;

public interface ImMessage {
    long getMsgId();
    String getAuthorId();
    String getContent();
    long getTime();
    int getSubType();
    byte[] getBlob();
}
