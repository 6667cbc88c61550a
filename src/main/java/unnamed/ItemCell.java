/*
 * Synthetic cell that holds the separate components making up one cart item row, namely item,
 * info, sku, quantity, pay, operate, weight and icon components, plus an editing flag. It reports
 * itself as an ITEM_CELL, and freeComponent drops every component reference but leaves the flag as
 * it is.
 */
package unnamed;

public class ItemCell extends SyntheticCell {

    /**
     * Heads the row; its parent decides whether InvalidItemFilter moves this cell into the invalid
     * section at the end of the list.
     */
    private ItemComponent itemComponent;
    private ItemInfoComponent itemInfoComponent;
    private SkuComponent skuComponent;
    private QuantityComponent quantityComponent;
    private ItemPayComponent itemPayComponent;
    private ItemOperateComponent itemOperateComponent;
    private WeightComponent weightComponent;
    private StateIconComponent stateIconComponent;
    private PromotionIconComponent promotionIconComponent;

    /**
     * Marks whether the row is in edit mode; it starts false, and only setEditing changes it.
     */
    private boolean editing=false;//是否为编辑状态


    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public CellType getSyntheticType() {
        return CellType.ITEM_CELL;
    }

    /**
     * After this every getter returns null, and InvalidItemFilter.isInvalidItem then treats the
     * cell as valid because it has no item component to follow.
     */
    @Override
    public void freeComponent() {
        itemComponent = null;
        itemInfoComponent = null;
        skuComponent = null;
        quantityComponent = null;
        itemPayComponent = null;
        itemOperateComponent = null;
        weightComponent = null;
        stateIconComponent = null;
        promotionIconComponent = null;
    }

    /**
     * InvalidItemFilter reads this to find the item's parent bundle.
     */
    public ItemComponent getItemComponent() {
        return itemComponent;
    }

    public void setItemComponent(ItemComponent itemComponent) {
        this.itemComponent = itemComponent;
    }

    public ItemInfoComponent getItemInfoComponent() {
        return itemInfoComponent;
    }

    public void setItemInfoComponent(ItemInfoComponent itemInfoComponent) {
        this.itemInfoComponent = itemInfoComponent;
    }

    public SkuComponent getSkuComponent() {
        return skuComponent;
    }

    public void setSkuComponent(SkuComponent skuComponent) {
        this.skuComponent = skuComponent;
    }

    public QuantityComponent getQuantityComponent() {
        return quantityComponent;
    }

    public void setQuantityComponent(QuantityComponent quantityComponent) {
        this.quantityComponent = quantityComponent;
    }

    public ItemPayComponent getItemPayComponent() {
        return itemPayComponent;
    }

    public void setItemPayComponent(ItemPayComponent itemPayComponent) {
        this.itemPayComponent = itemPayComponent;
    }

    public ItemOperateComponent getItemOperateComponent() {
        return itemOperateComponent;
    }

    public void setItemOperateComponent(ItemOperateComponent itemOperateComponent) {
        this.itemOperateComponent = itemOperateComponent;
    }

    public WeightComponent getWeightComponent() {
        return weightComponent;
    }

    public void setWeightComponent(WeightComponent weightComponent) {
        this.weightComponent = weightComponent;
    }

    public StateIconComponent getStateIconComponent() {
        return stateIconComponent;
    }

    public void setStateIconComponent(StateIconComponent stateIconComponent) {
        this.stateIconComponent = stateIconComponent;
    }

    public PromotionIconComponent getPromotionIconComponent() {
        return promotionIconComponent;
    }

    public void setPromotionIconComponent(PromotionIconComponent promotionIconComponent) {
        this.promotionIconComponent = promotionIconComponent;
    }

    /**
     * Delegates to the item component, so that component must be set first.
     */
    @Override
    public String toString() {
        return itemComponent.toString();
    }
}
