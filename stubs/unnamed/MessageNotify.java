/*
 * Stand-in for the maker's IM SDK, written for this app: what a new-message notification carries
 * (the sender's name and the text to show).
 */
package unnamed;

public class MessageNotify {
    public static class NotifyInfo {
        public String title;
        public String content;
    }
}
