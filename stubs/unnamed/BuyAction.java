/*
 * Stand-in for the maker's item-detail SDK, written for this app: what buy-now or add-to-cart
 * would send: the item, the chosen SKU (null while none is chosen) and the button control.
 */
package unnamed;

public class BuyAction {
    public String itemId;
    public String skuId;
    public DetailControl controlVO;
    private final boolean buySupport;
    private final boolean cartSupport;

    public BuyAction(String itemId, String skuId, DetailControl controlVO, boolean buySupport, boolean cartSupport) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.controlVO = controlVO;
        this.buySupport = buySupport;
        this.cartSupport = cartSupport;
    }

    public boolean isBuySupport() {
        return buySupport;
    }

    public boolean isCartSupport() {
        return cartSupport;
    }
}
