/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the tags of the cart and
 * order protocols, by their text in a component's "tag". */
package unnamed;

public enum ComponentTag {
    CART("cart"), FOOTER("footer"), SHOP("shop"), BUNDLE("bundle"), ORDER("order"), ITEM("item"),
    ITEM_INFO("itemInfo"), SKU("sku"), QUANTITY("quantity"), ITEM_PAY("itemPay"),
    ITEM_OPERATE("itemOperate"), WEIGHT("weight"), STATE_ICON("stateIcon"),
    PROMOTION_ICON("promotionIcon"), PROMOTION("promotion"), COUDAN("coudan"),
    SHOP_BONUS("shopBonus"), BUNDLE_QUANTITY("bundleQuantity"), BUNDLE_WEIGHT("bundleWeight"),
    BUNDLE_PAY("bundlePay"), CHECK_ALL("checkAll"), REAL_PAY("realPay"), SUBMIT("submit"),
    ADDRESS("address"), AGENCY_PAY("agencyPay"), INSTALLMENT("installment"),
    ORDER_GROUP("orderGroup"), ORDER_INFO("orderInfo"), ORDER_PAY("orderPay"),
    SUBMIT_ORDER("submitOrder"), DELIVERY_METHOD("deliveryMethod"), INVALID_GROUP("invalidGroup"),
    TERMS("terms"), ACTIVITY("activity"), SERVICE_ADDRESS("serviceAddress"), UNKOWN("unknown");

    private final String desc;

    ComponentTag(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** UNKOWN for a missing or unknown tag. */
    public static ComponentTag getComponentTagByDesc(String desc) {
        for (ComponentTag tag : values()) {
            if (tag.desc.equals(desc)) {
                return tag;
            }
        }
        return UNKOWN;
    }
}
