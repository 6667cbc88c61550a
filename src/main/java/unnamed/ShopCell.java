/*
 * Synthetic cell for a shop header row, holding the shop, coudan, shop bonus and promotion
 * components. InvalidItemFilter reads its coudan component for the bundles that follow it and
 * stores the promotion component that follows it. freeComponent clears all four.
 */
package unnamed;

public class ShopCell extends SyntheticCell {

    private ShopComponent shopComponent;
    /**
     * InvalidItemFilter copies this onto each BundleCell that follows this shop in the list.
     */
    private CoudanComponent coudanComponent;
    private ShopBonusComponent shopBonusComponent;
    /**
     * Set by InvalidItemFilter from the list, so it holds the last PromotionComponent seen after
     * this shop.
     */
    private PromotionComponent promotionComponent;

    @Override
    public CellType getSyntheticType() {
        return CellType.SHOP_CELL;
    }

    @Override
    public void freeComponent() {
        shopComponent = null;
        coudanComponent = null;
        shopBonusComponent = null;
        promotionComponent = null;
    }

    public PromotionComponent getPromotionComponent() {
        return promotionComponent;
    }

    public void setPromotionComponent(PromotionComponent promotionComponent) {
        this.promotionComponent = promotionComponent;
    }

    public ShopComponent getShopComponent() {
        return shopComponent;
    }

    public void setShopComponent(ShopComponent shopComponent) {
        this.shopComponent = shopComponent;
    }

    public CoudanComponent getCoudanComponent() {
        return coudanComponent;
    }

    public void setCoudanComponent(CoudanComponent coudanComponent) {
        this.coudanComponent = coudanComponent;
    }

    public ShopBonusComponent getShopBonusComponent() {
        return shopBonusComponent;
    }

    public void setShopBonusComponent(ShopBonusComponent shopBonusComponent) {
        this.shopBonusComponent = shopBonusComponent;
    }

    @Override
    public String toString() {
        // Delegates to the shop component, which must be set first.
        return shopComponent.toString();
    }
}
