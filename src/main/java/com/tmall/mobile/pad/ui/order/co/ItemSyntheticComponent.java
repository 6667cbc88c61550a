/*
 * Groups the per-item components of an order into one ITEM-typed synthetic component, so that one
 * entry stands in for four: the cart item, its info, its pay block and an optional quantity.
 * TMOrderItemJoinRule fills it through the setters and puts it where the ITEM component stood in
 * the list. valid() needs the item, info and pay parts. toString reports the component kind plus
 * the info and pay parts.
 */
package com.tmall.mobile.pad.ui.order.co;

import unnamed.CartItemComponent;
import unnamed.ItemInfoComponent;
import unnamed.ItemPayComponent;
import unnamed.QuantityComponent;

public class ItemSyntheticComponent extends SyntheticComponent {

    private CartItemComponent itemComponent;
    private ItemInfoComponent itemInfoComponent;
    private ItemPayComponent itemPayComponent;
    private QuantityComponent quantityComponent;

    public ItemSyntheticComponent() {
        syntheticType = SyntheticType.ITEM;
    }

    public CartItemComponent getItemComponent() {
        return itemComponent;
    }

    public void setItemComponent(CartItemComponent itemComponent) {
        this.itemComponent = itemComponent;
    }

    public ItemInfoComponent getItemInfoComponent() {
        return itemInfoComponent;
    }

    public void setItemInfoComponent(ItemInfoComponent itemInfoComponent) {
        this.itemInfoComponent = itemInfoComponent;
    }

    public ItemPayComponent getItemPayComponent() {
        return itemPayComponent;
    }

    public void setItemPayComponent(ItemPayComponent itemPayComponent) {
        this.itemPayComponent = itemPayComponent;
    }

    public QuantityComponent getmQuantityComponent() {
        return quantityComponent;
    }

    public void setmQuantityComponent(QuantityComponent mQuantityComponent) {
        this.quantityComponent = mQuantityComponent;
    }

    @Override
    public boolean valid() {
        // Quantity is left out of this check, so a group without a QuantityComponent still counts
        // as valid.
        return itemComponent != null && itemInfoComponent != null && itemPayComponent != null;
    }

    @Override
    public String toString() {
        // type is the ComponentKind set to SYNTHETIC by the superclass constructor; null info or
        // pay parts are omitted rather than printed as "null".
        StringBuilder builder = new StringBuilder()
                .append("Component")
                .append(" [type=").append(type).append("]")
                .append(itemInfoComponent != null ? " - " + itemInfoComponent.toString()
                        : "")
                .append(itemPayComponent != null ? " - " + itemPayComponent.toString() : "");
        return builder.toString();
    }
}
