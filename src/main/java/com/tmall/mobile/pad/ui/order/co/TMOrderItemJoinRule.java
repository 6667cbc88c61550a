/*
 * Collapses one item's components into a single ItemSyntheticComponent. The first pass hands ITEM,
 * ITEM_INFO, ITEM_PAY and QUANTITY components to the synthetic's setters. The second pass builds a
 * new list in the original order, putting the synthetic where ITEM stood, dropping the other three
 * and keeping everything else.
 */
package com.tmall.mobile.pad.ui.order.co;

import java.util.ArrayList;
import java.util.List;

import unnamed.CartItemComponent;
import unnamed.ComponentBase;
import unnamed.ComponentTagUtils;
import unnamed.ItemInfoComponent;
import unnamed.ItemPayComponent;
import unnamed.JoinRule;
import unnamed.QuantityComponent;

public class TMOrderItemJoinRule implements JoinRule {
    @Override
    public List<ComponentBase> execute(List<ComponentBase> components) {
        ItemSyntheticComponent synthetic = new ItemSyntheticComponent();
        // When a tag repeats, the later component overwrites the earlier one in the synthetic.
        for (ComponentBase component : components) {
            switch (ComponentTagUtils.getComponentTagByDesc(component.getTag())) {
                case ITEM:
                    synthetic.setItemComponent((CartItemComponent) component);
                    break;
                case ITEM_INFO:
                    synthetic.setItemInfoComponent((ItemInfoComponent) component);
                    break;
                case ITEM_PAY:
                    synthetic.setItemPayComponent((ItemPayComponent) component);
                    break;
                case QUANTITY:
                    synthetic.setmQuantityComponent((QuantityComponent) component);
                    break;
                default:
                    break;
            }
        }


        // If there is no ITEM entry, the synthetic is never inserted, yet ITEM_INFO, ITEM_PAY and
        // QUANTITY are still removed.
        List<ComponentBase> list = new ArrayList<>(components.size());
        for (ComponentBase component : components) {
            switch (ComponentTagUtils.getComponentTagByDesc(component.getTag())) {
                case ITEM:
                    list.add(synthetic);
                    break;
                case ITEM_INFO:
                case ITEM_PAY:
                case QUANTITY:
                    // continue here moves on to the next list element, not just out of the switch.
                    continue;

                default:
                    list.add(component);
                    break;
            }
        }
        return list;
    }
}
