/*
 * Abstract contract for the cart screen's presenter: lifecycle calls, cart queries and paging,
 * item edits and deletes, shop coupons and checkout, all reported to a CartView attached with
 * setCartView.
 */
package unnamed;

public abstract class CartPresenter {

    public abstract void initialize();

    public abstract void release();

    public abstract void queryCart(boolean refresh);

    public abstract void updateQuantity(ItemComponent itemComponent, RollbackCallback rollbackCallback);

    public abstract void delete(ItemComponent component);

    public abstract void batchDelete();

    public abstract void deleteAllInvalidItems(String shopId);

    public abstract void queryShopCoupons(long shopId);

    public abstract void getShopCoupon(ShopCoupon item);

    public abstract boolean isEndPage();

    public abstract void pause();

    public abstract void resume();

    public abstract void buildUIFromEngineCache();

    public abstract void batchAddFavorites();

    public abstract void setCartView(CartView cartView);

    public abstract boolean engineContainsData();

    public abstract void goToOrder();

    public abstract CartStructure getCartStructureData();

    /**
     * Passed along with updateQuantity so that the implementation can call back into the caller
     * through onRollback.
     */
    public interface RollbackCallback {
        void onRollback();
    }
}
