/*
 * Collapses order-level components into one OrderSyntheticComponent built around the coupon block.
 * A first pass hands ORDER, ORDER_GROUP and ORDER_PAY components to the synthetic. A second pass
 * copies the list, drops ORDER and puts the synthetic where ORDER_GROUP stood, leaving ORDER_PAY
 * and other components in place.
 */
package com.tmall.mobile.pad.ui.order.co;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasicComponent;
import unnamed.ComponentBase;
import unnamed.ComponentTagUtils;
import unnamed.CouponComponent;
import unnamed.JoinRule;
import unnamed.OrderPayComponent;

public class TMOrderGroupJoinRule implements JoinRule {
    @Override
    public List<ComponentBase> execute(List<ComponentBase> components) {
        OrderSyntheticComponent synthetic = new OrderSyntheticComponent();
        // When a tag appears more than once, the later component overwrites the earlier one in the
        // synthetic.
        for (ComponentBase component : components) {
            switch (ComponentTagUtils.getComponentTagByDesc(component.getTag())) {
                case ORDER:
                    synthetic.setOrderComponent((BasicComponent) component);
                    break;

                case ORDER_GROUP:
                    synthetic.setOrderGroupComponent((CouponComponent) component);
                    break;

                case ORDER_PAY:
                    synthetic.setOrderPayComponent((OrderPayComponent) component);
                    break;

                default:
                    break;
            }
        }
        // Without an ORDER_GROUP entry the synthetic is never added and the ORDER component still
        // disappears from the result.
        List<ComponentBase> list = new ArrayList<>(components.size());
        for (ComponentBase component : components) {
            switch (ComponentTagUtils.getComponentTagByDesc(component.getTag())) {
                case ORDER:
                    continue;

                case ORDER_GROUP:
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
