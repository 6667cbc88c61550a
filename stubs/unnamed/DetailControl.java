/*
 * Stand-in for the maker's item-detail SDK, written for this app: the texts of the buy and
 * add-to-cart buttons.
 */
package unnamed;

public class DetailControl {
    public String buyText;
    public String cartText;
}
