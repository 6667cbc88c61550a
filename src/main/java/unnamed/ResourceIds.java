/*
 * Holds Android resource ids for the cart's strings as int constants; some are set inline and
 * others in the static block, and both forms are fixed when the class loads.
 */
package unnamed;

public final class ResourceIds {
    public static final class StringIds {
        public static final int tm_cart_dialog_updating_quantity;
        public static final int tm_cart_dialog_confirm_delete_item = 2131231371;
        public static final int tm_cart_dialog_favoriting_item;
        public static final int tm_cart_dialog_delete_all_invalid = 2131231372;
        public static final int tm_cart_get_coupon_success;
        public static final int app_name = 2131230851;
        public static final int tm_cart_dialog_confirm_delete = 2131231370;
        public static final int tm_cart_dialog_deleting_item;
        public static final int tm_cart_dialog_getting_coupon;
        public static final int tm_cart_dialog_getting_coupon_list;

        static {
            tm_cart_dialog_deleting_item = 2131231373;
            tm_cart_dialog_favoriting_item = 2131231374;
            tm_cart_dialog_getting_coupon = 2131231375;
            tm_cart_dialog_getting_coupon_list = 2131231376;
            tm_cart_dialog_updating_quantity = 2131231377;
            tm_cart_get_coupon_success = 2131231380;
        }
    }
}
