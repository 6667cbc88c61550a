/*
 * Merges each ITEM component, and the info, SKU, quantity, pay, operate, weight, state icon and
 * promotion icon components that follow it, into one ItemCell. A first pass gets a cell per ITEM
 * and fills it from the components up to the next ITEM. A second pass replaces each ITEM with its
 * cell, drops the part components, and keeps all other components in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemJoinRule implements CartItemProcessor {

    @Override
    public List<Component> execute(List<Component> components) {
        // Holds the cell of the most recent ITEM, so part components must come after their ITEM in
        // the list.
        ItemCell cell = null;
        List<ItemCell> cells = new ArrayList<ItemCell>();
        for (Component component : components) {
            switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                case ITEM:
                    // One cell per ITEM comes from the factory, and cells keeps them in list
                    // order.
                    cell = (ItemCell) CellFactory.getInstance().makeWhenNeeded(component);
                    cell.setItemComponent((ItemComponent) component);
                    cells.add(cell);
                    break;
                case ITEM_INFO:
                    cell.setItemInfoComponent((ItemInfoComponent) component);
                    break;
                case SKU:
                    cell.setSkuComponent((SkuComponent) component);
                    break;
                case QUANTITY:
                    cell.setQuantityComponent((QuantityComponent) component);
                    break;
                case ITEM_PAY:
                    cell.setItemPayComponent((ItemPayComponent) component);
                    break;
                case ITEM_OPERATE:
                    cell.setItemOperateComponent((ItemOperateComponent) component);
                    break;
                case WEIGHT:
                    cell.setWeightComponent((WeightComponent) component);
                    break;
                case STATE_ICON:
                    cell.setStateIconComponent((StateIconComponent) component);
                    break;
                case PROMOTION_ICON:
                    cell.setPromotionIconComponent((PromotionIconComponent) component);
                    break;
            }
        }

        List<Component> result = new ArrayList<Component>(components.size());
        int itemIndex = 0;
        for (Component component : components) {
            switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                case ITEM:
                    // itemIndex walks cells in the same order as the first pass. For example, the
                    // second ITEM gets cells.get(1).
                    cell = cells.get(itemIndex++);
                    if(cell!=null)
                    {
                        result.add(cell);
                    }
                    break;
                case ITEM_INFO:
                case SKU:
                case QUANTITY:
                case ITEM_PAY:
                case ITEM_OPERATE:
                case WEIGHT:
                case STATE_ICON:
                case PROMOTION_ICON:
                    // Part components are already set on their cell, so they are left out of the
                    // result.
                    break;
                default:
                    result.add(component);
            }
        }

        return result;
    }
}
