/*
 * Collapses order-level components into one OrderSyntheticComponent built around the seller
 * header. The first pass hands ORDER, ORDER_INFO and ORDER_PAY to the synthetic. The second pass
 * copies the list, drops ORDER and places the synthetic where ORDER_INFO stood, keeping ORDER_PAY
 * and everything else in order.
 */
package com.tmall.mobile.pad.ui.order.co;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasicComponent;
import unnamed.ComponentBase;
import unnamed.ComponentTagUtils;
import unnamed.JoinRule;
import unnamed.OrderGroupComponent;
import unnamed.OrderPayComponent;

public class TMOrderJoinRule implements JoinRule {
    @Override
    public List<ComponentBase> execute(List<ComponentBase> components) {
        OrderSyntheticComponent synthetic = new OrderSyntheticComponent();
        for (ComponentBase component : components) {
            switch (ComponentTagUtils.getComponentTagByDesc(component.getTag())) {
                case ORDER:
                    synthetic.setOrderComponent((BasicComponent) component);
                    break;
                case ORDER_INFO:
                    // ORDER_INFO is cast to OrderGroupComponent, which makes the synthetic build
                    // its proxy from the seller icon and title.
                    synthetic.setOrderInfoComponent((OrderGroupComponent) component);
                    break;
                case ORDER_PAY:
                    synthetic.setOrderPayComponent((OrderPayComponent) component);
                    break;
                default:
                    break;
            }
        }


        // Without an ORDER_INFO entry the synthetic is never inserted, and the ORDER component is
        // still dropped.
        List<ComponentBase> list = new ArrayList<>(components.size());
        for (ComponentBase component : components) {
            switch (ComponentTagUtils.getComponentTagByDesc(component.getTag())) {
                case ORDER:
                    continue;
                case ORDER_INFO:
                    list.add(synthetic);
                    break;
                default:
                    list.add(component);
                    break;
            }
        }
        return list;
    }
}
