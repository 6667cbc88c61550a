/*
 * Stand-in for the maker's item-detail SDK, written for this app: one tip under a price line.
 */
package unnamed;

public class PriceTip {
    public String txt;
}
