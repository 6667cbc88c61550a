/*
 * Merges order-level components into one ORDER-typed synthetic component and derives an
 * OrderInfoProxy holding the icon, title and coupon text a view can read directly. The proxy is
 * rebuilt by whichever of setOrderGroupComponent or setOrderInfoComponent runs last, so the coupon
 * header and the seller header replace each other instead of combining. valid() only checks that
 * one of those two setters has run. The join rules call the setters in list order.
 */
package com.tmall.mobile.pad.ui.order.co;

import android.text.TextUtils;

import java.util.List;

import unnamed.BasicComponent;
import unnamed.CouponComponent;
import unnamed.OrderGroupComponent;
import unnamed.OrderPayComponent;

public class OrderSyntheticComponent extends SyntheticComponent {

    private BasicComponent orderComponent;
    private OrderGroupComponent orderInfoComponent;
    private CouponComponent orderGroupComponent;
    private OrderPayComponent orderPayComponent;

    /**
     * Stays null until a header setter runs, and each such call replaces it rather than merging
     * into it.
     */
    private OrderInfoProxy orderInfoProxy;

    public OrderSyntheticComponent() {
        syntheticType = SyntheticType.ORDER;
    }

    public OrderInfoProxy getOrderInfoProxy() {
        return orderInfoProxy;
    }

    public CouponComponent getOrderGroupComponent() {
        return orderGroupComponent;
    }

    /**
     * The proxy gets no icon, the coupon block's title and its non-empty coupons joined; the
     * argument must be non-null because getTitle and getCoupon are called on it.
     */
    public void setOrderGroupComponent(CouponComponent orderGroupComponent) {
        this.orderGroupComponent = orderGroupComponent;
        // 优惠券
        this.orderInfoProxy = new OrderInfoProxy(null, orderGroupComponent.getTitle(),
                joinCoupons(orderGroupComponent));
    }

    /**
     * Skips null or empty entries and puts a full-width semicolon only between kept ones, e.g.
     * ["A", "", "B"] gives "A；B"; a list with no usable coupons yields an empty string.
     */
    private String joinCoupons(CouponComponent orderGroupComponent) {
        List<String> coupons = orderGroupComponent.getCoupon();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < coupons.size(); ++i) {
            String coupon = coupons.get(i);
            if (!TextUtils.isEmpty(coupon)) {
                if (builder.length() > 0) {
                    builder.append("；");
                }
                builder.append(coupon);
            }
        }
        return builder.toString();
    }

    public BasicComponent getOrderComponent() {
        return orderComponent;
    }

    public void setOrderComponent(BasicComponent orderComponent) {
        this.orderComponent = orderComponent;
    }

    public OrderGroupComponent getOrderInfoComponent() {
        return orderInfoComponent;
    }

    /**
     * Builds a proxy from the seller icon and title with a null couponText, discarding any coupon
     * text set earlier on this instance.
     */
    public void setOrderInfoComponent(OrderGroupComponent orderInfoComponent) {
        this.orderInfoComponent = orderInfoComponent;
        // 卖家
        this.orderInfoProxy = new OrderInfoProxy(orderInfoComponent.getIcon(),
                orderInfoComponent.getTitle(), null);
    }

    public OrderPayComponent getOrderPayComponent() {
        return orderPayComponent;
    }

    public void setOrderPayComponent(OrderPayComponent orderPayComponent) {
        this.orderPayComponent = orderPayComponent;
    }

    @Override
    public boolean valid() {
        // The order, info, group and pay fields themselves are not checked, only that a proxy
        // exists.
        return orderInfoProxy != null;
    }

    /**
     * Non-static inner class, so each proxy keeps a reference to its enclosing component; its
     * three fields are final and set once here.
     */
    public class OrderInfoProxy {
        public final String icon;
        public final String title;
        public final String couponText;

        public OrderInfoProxy(String icon, String title, String couponText) {
            this.icon=icon;
            this.title=title;
            this.couponText=couponText;
        }
    }
}
