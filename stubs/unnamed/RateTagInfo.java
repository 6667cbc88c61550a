/*
 * Stand-in for the maker's item-detail SDK, written for this app: one rating tag (title, count,
 * score "1" = good, and the attribute the rate list filters by).
 */
package unnamed;

public class RateTagInfo {
    public String title;
    public String count;
    public String score;
    public String attribute;
}
