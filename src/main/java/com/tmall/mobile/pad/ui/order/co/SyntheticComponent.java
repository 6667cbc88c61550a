/*
 * Base for components assembled from several parsed components: the constructor gives every
 * subclass the kind SYNTHETIC, syntheticType records which grouping it is (UNKOWN until a subclass
 * sets it), and valid() lets callers reject incomplete groups.
 */
package com.tmall.mobile.pad.ui.order.co;

import unnamed.ComponentBase;
import unnamed.ComponentKind;

/**
 * 组合逻辑的组件
 */
public abstract class SyntheticComponent extends ComponentBase {

    protected SyntheticType syntheticType = SyntheticType.UNKOWN;

    public SyntheticComponent() {
        type = ComponentKind.SYNTHETIC;
    }

    public SyntheticType getSyntheticType() {
        return syntheticType;
    }

    public void setSyntheticType(SyntheticType syntheticType) {
        this.syntheticType = syntheticType;
    }

    public abstract boolean valid();

    public enum SyntheticType {
        UNKOWN, // 未知
        ITEM,   // 宝贝组合
        ORDER   // 订单组合
    }
}
