/*
 * Stand-in for the maker's IM SDK, written for this app: a picture or file message.
 */
package unnamed;

public interface FileMessage {
    String getMd5();
}
