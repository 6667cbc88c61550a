/*
 * Stand-in for the maker's IM SDK, written for this app: a pushed picture message.
 */
package unnamed;

public interface ImageMsgItem {
    String getMd5();
}
