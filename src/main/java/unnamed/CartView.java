/*
 * Contract the cart presenter drives through setCartView: it builds the body and footer from
 * component lists, switches the loading and empty states, shows dialogs, tips and coupons, and
 * navigates by action code.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface CartView {

    void clean();

    void buildBody(List<Component> adapterData);

    void buildFooter(List<Component> adapterData);

    void showEmptyCase();

    void showLoading(boolean refresh);

    void hideLoading(boolean refresh);

    void notifyDataUpdate();

    Context getContext();

    void refreshCoupons();

    void goToActivity(int actionCode, Object... params);

    void showTips(String message);

    void showProgressDialog(String content);

    void dismissProgressDialog();

    CartFilter generateCartUIFilter();

    void showCoupons(List<ShopCoupon> coupons);

    void cartCheckedSuccess(List<ItemComponent> allGroupComponent);
}
