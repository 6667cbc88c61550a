/* Stand-in for the maker's cart SDK (trade component engine), written for this app: what a cart query hands to
 * its listener besides the answer: the page it was. */
package unnamed;

public class CartQueryResult {

    public int getPageNo() {
        CartContext context = CartManager.getInstance().getContext();
        return context != null && context.getPageMeta() != null ? context.getPageMeta().getIntValue("pageNo") : 0;
    }
}
