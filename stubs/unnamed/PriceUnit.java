/*
 * Stand-in for the maker's item-detail SDK, written for this app: one price line (display 1 = the
 * price to pay, others = struck-through prices) with its tips.
 */
package unnamed;

import java.util.List;

public class PriceUnit {
    public String name;
    public String price;
    public int display;
    public List<PriceTip> tips;
}
