/*
 * Stand-in for the maker's IM SDK, written for this app: one of the account's latest conversations: the contact's id, the
 * time (seconds) and text of its last message.
 */
package unnamed;

public class LatestContactInfo {
    private final String lid;
    private final long latestTime;
    private final String content;

    public LatestContactInfo(String lid, long latestTime, String content) {
        this.lid = lid;
        this.latestTime = latestTime;
        this.content = content;
    }

    public String getLid() { return lid; }
    public long getLatestTime() { return latestTime; }
    public String getContent() { return content; }
}
