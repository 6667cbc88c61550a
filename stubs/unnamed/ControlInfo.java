/*
 * Stand-in for the maker's item-detail SDK, written for this app: the trade control of the item or
 * of one SKU: price, stock and the per-buyer limit (0 for none).
 */
package unnamed;

public class ControlInfo extends DetailControl {
    public String price;
    public int quantity;
    public int limitCount;
}
