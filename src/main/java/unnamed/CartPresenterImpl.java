/*
 * Presenter that connects a cart view to the shared cart engine: it queries the cart, renders it
 * and changes its contents. Coupon requests skip the engine and go straight through the remote
 * business layer. Each engine call takes one of the inner listeners, which dismiss the progress
 * dialog or loading state and then either re-render from the engine's cached structure or show the
 * error message. A loading flag keeps cart queries from overlapping, and the last engine output is
 * held through a weak reference. setCartView must be called before any method that touches the
 * view.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.wireless.mcartsdk.network.TMCartGetShopBonusRequest;
import com.tmall.wireless.mcartsdk.network.TMCartGetShopCouponRequest;
import com.tmall.wireless.mcartsdk.network.TMCartQueryBuyerBonusRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class CartPresenterImpl extends CartPresenter implements Observer {
    private CartView cartView;
    private CartFacade engine;
    public static final String TAG = CartPresenterImpl.class.getSimpleName();
    /**
     * Set when a cart query starts and cleared only by QueryCartListener's success and error
     * callbacks. While it is set, queryCart returns at once.
     */
    private boolean loading = false;
    /**
     * Holds the engine output from the last render. Because the reference is weak, get() may
     * return null once that list is no longer referenced elsewhere.
     */
    private WeakReference<List<Component>> coupons;


    /**
     * Registers the shop, item and bundle join rules on the shared engine each time a presenter is
     * built.
     */
    public CartPresenterImpl() {
        engine = CartFacade.getInstance();
        engine.registerSplitJoinRule(ComponentTag.SHOP, new ShopCellMerger());
        engine.registerSplitJoinRule(ComponentTag.ITEM, new ItemJoinRule());
        engine.registerSplitJoinRule(ComponentTag.BUNDLE, new BundleJoinRule());
    }


    @Override
    public void setCartView(CartView cartView) {
        if (cartView == null)
            throw new IllegalArgumentException("You can't set a null view");
        this.cartView = cartView;
    }


    /**
     * Only checks that a view was set, and throws the same exception as setCartView when none was.
     */
    @Override
    public void initialize() {
        if (cartView == null)
            throw new IllegalArgumentException("You can't set a null view");

    }


    /**
     * Subscribes to the cart check topic, so update runs on each notification until pause removes
     * this observer.
     */
    @Override
    public void resume() {
        TopicNotificationCenter.getInstance().addObserver("cartchecksuccess", this);
    }

    @Override
    public void pause() {
        TopicNotificationCenter.getInstance().removeObserver("cartchecksuccess", this);
    }

    @Override
    public void release() {
        engine.free();
    }

    /**
     * Called for the check topic: refreshes the view, then passes it the checked valid items read
     * from the engine.
     */
    @Override
    public void update(Observable observable, Object data) {
        cartView.notifyDataUpdate();
        List<ItemComponent> resultList = engine.getAllCheckedValidItemComponents();
        cartView.cartCheckedSuccess(resultList);
    }

    /**
     * Returns null until a render has stored a reference, and callers must also null-check get().
     */
    public WeakReference<List<Component>> getComponentData() {
        return coupons;
    }

    /**
     * query the cart data
     *
     * @param clearOnError
     */
    @Override
    public void queryCart(boolean clearOnError) {
        // A call made while a query is in flight is dropped, not queued.
        if (loading) {
            return;
        }

        loading = true;

        // When clearOnError is true, the engine data is freed before the request, and the view is
        // cleaned if the request fails.
        if (clearOnError) {
            engine.free();
        }

        cartView.showLoading(clearOnError);

        // Requests a paged query of all cart types. QueryCartListener carries clearOnError through
        // to the result callbacks.
        CartQueryParam param = new CartQueryParam();
        param.setPage(true);
        param.setNetType(NetworkUtils.getNetType(cartView.getContext()));
        param.setCartFrom("tmall_client");
        engine.queryCartswWithParam(CartRequest.QUERYTYPE_ALL, param, new QueryCartListener(clearOnError), cartView.getContext(), ComponentUtils.getAppTtid());
    }

    @Override
    public boolean isEndPage() {
        // With no engine, the cart counts as fully loaded.
        return engine != null ? engine.isEndPage() : true;
    }

    /**
     * Reads the engine's cached structure and runs its body through the view's filter, or through
     * DefaultCartFilter when the view supplies none. It then hands the filtered list to the view.
     * Nothing is drawn when there is no structure or no body.
     */
    private void renderCart() {
        CartStructure data = engine.getCartStructureData();

        if (data != null) {
            List<Component> components = data.getBody();
            if (components != null) {
                CartFilter filter = cartView.generateCartUIFilter();
                filter = filter == null ? new DefaultCartFilter() : filter;
                components = filter.doFilter(components);
                cartView.buildBody(components);
                // When the filtered list is empty, null is passed for the footer.
                cartView.buildFooter(components.size() == 0 ? null : data.getFooter());
                // The weak reference points at the engine's raw output, not at the filtered list.
                if (engine.getContext() != null && engine.getContext().getOutput() != null) {
                    coupons = new WeakReference<List<Component>>(engine.getContext().getOutput());
                }
            }
        }

    }

    @Override
    public CartStructure getCartStructureData() {
        return engine == null ? null : engine.getCartStructureData();
    }

    /**
     * 根据用户选择的商品，进行确认订单
     */
    @Override
    public void goToOrder() {
        // Runs two engine checks in order. A failed item check shows its message and stops.
        // Otherwise the H5 check decides between opening the returned order URL and falling back
        // to the native order activity with the cart ids to buy.
        CheckResult r = engine.checkSubmitItems();
        if (!r.isSuccess()) {
            cartView.showTips(r.getErrorMessage());
        } else {
            CheckResult result = engine.orderByH5Check();
            if (result.isSuccess() && !TextUtils.isEmpty(result.getOrderH5Url())) {
                //吊起h5订单系统
                toOrderH5(result.getOrderH5Url());
            } else {
                //默认降级到原来的订单系统
                boolean noGray = "noGray".equals(CartManager.getInstance().tmallFlowCheck().getFlowType());
                // The flow type picks the activity code: 5 when it equals "noGray", otherwise 0.
                cartView.goToActivity(noGray ? 5 : 0, engine.buyCartIds());
            }
        }
    }

    /**
     * Opens activity code 1 with the URL and the post data from ComponentUtils. An empty URL does
     * nothing.
     */
    public void toOrderH5(String url) {
        if (!TextUtils.isEmpty(url)) {
            cartView.goToActivity(1, url, ComponentUtils.getH5UrlPostData());
        }
    }

    /**
     * 修改商品数量需要重新向服务器请求
     *
     * @param component
     * @param rollbackCallback
     */
    @Override
    public void updateQuantity(ItemComponent component, RollbackCallback rollbackCallback) {
        // A null component sends nothing. On either error kind, the rollback callback runs before
        // the error tip is shown, and success re-renders from the engine.
        if (component != null) {
            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.StringIds.tm_cart_dialog_updating_quantity));
            List<Component> componentList = new ArrayList<Component>();
            componentList.add(component);
            engine.updateCartQuantities(CartRequest.QUERYTYPE_ALL, componentList, new UpdateQuantityListener(rollbackCallback), cartView.getContext(), ComponentUtils.getAppTtid());
        }
    }

    @Override
    public void buildUIFromEngineCache() {
        renderCart();
    }

    @Override
    public boolean engineContainsData() {
        // True only when the engine, its context and the context's output all exist.
        return engine != null && engine.getContext() != null && engine.getContext().getOutput() != null;
    }

    @Override
    public void queryShopCoupons(long activityId) {
        cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.StringIds.tm_cart_dialog_getting_coupon_list));
        // The listener is given activityId so it can stamp it onto each returned coupon as shopId.
        startRequest2(new TMCartQueryBuyerBonusRequest(activityId), new QueryCouponListener(activityId), null);
    }

    @Override
    public void getShopCoupon(ShopCoupon coupon) {
        if (coupon != null) {
            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.StringIds.tm_cart_dialog_getting_coupon));
            IMTOPDataObject mtopRequest = null;
            // Type 1 builds a bonus request and type 2 a coupon request. Any other type leaves
            // mtopRequest null, and null is what gets passed to startRequest2.
            if (coupon.type == 1) {
                mtopRequest = new TMCartGetShopBonusRequest(coupon.shopId, coupon.activityId);
            } else if (coupon.type == 2) {
                mtopRequest = new TMCartGetShopCouponRequest(coupon.shopId, coupon.activityId);
            }
            startRequest2(mtopRequest, new GetCouponListener(coupon), null);

        }
    }

    @Override
    public void delete(ItemComponent itemComponent) {
        if (itemComponent != null) {
            List<Component> list = new ArrayList<Component>();
            list.add(itemComponent);
            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.StringIds.tm_cart_dialog_deleting_item));
            engine.deleteCarts(CartRequest.QUERYTYPE_ALL, list, new DeleteListener(), cartView.getContext(), ComponentUtils.getAppTtid());
        }
    }

    /**
     * Deletes every item under the given bundle id. The items are copied into a new list because
     * List<ItemComponent> cannot be passed as List<Component>. An empty or missing list sends
     * nothing and shows no dialog.
     */
    @Override
    public void deleteAllInvalidItems(String bundleId) {
        List<ItemComponent> list = ComponentUtils.getItemsUnderBundle(bundleId);
        if (list != null && list.size() > 0) {
            List<Component> removeList = new ArrayList<Component>();
            for (Component component : list) {
                removeList.add(component);
            }
            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.StringIds.tm_cart_dialog_deleting_item));
            engine.deleteInvalidItemCarts(CartRequest.QUERYTYPE_ALL,
                    removeList, new DeleteListener(), cartView.getContext(), ComponentUtils.getAppTtid());
        }
    }

    /**
     * Favorites all checked valid items in one engine call. With none checked, nothing happens and
     * no dialog appears.
     */
    @Override
    public void batchAddFavorites() {
        List<ItemComponent> list = engine.getAllCheckedValidItemComponents();
        if (list != null && list.size() > 0) {
            List<Component> action = new ArrayList<Component>();
            for (Component clz : list) {
                action.add(clz);
            }
            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.StringIds.tm_cart_dialog_favoriting_item));
            engine.addFavorites(CartRequest.QUERYTYPE_ALL, action, new FavoriteListener(), cartView.getContext(), ComponentUtils.getAppTtid());
        }
    }

    /**
     * Uses the same selection as batchAddFavorites and sends it to deleteCarts with
     * DeleteListener.
     */
    @Override
    public void batchDelete() {
        List<ItemComponent> list = engine.getAllCheckedValidItemComponents();
        if (list != null && list.size() > 0) {
            List<Component> action = new ArrayList<Component>();
            for (Component component : list) {
                action.add(component);
            }
            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.StringIds.tm_cart_dialog_deleting_item));
            engine.deleteCarts(CartRequest.QUERYTYPE_ALL, action, new DeleteListener(), cartView.getContext(), ComponentUtils.getAppTtid());
        }
    }


    /**
     * Builds the remote call with the app ttid, registers the listener and starts it. clazz is
     * passed to startRequest, and every call here passes null.
     */
    private void startRequest2(IMTOPDataObject request, MtopListener listener, Class<?> clazz) {
        RemoteBusiness.build(request, ComponentUtils.getAppTtid()).registeListener(listener).startRequest(clazz);
    }

    /**
     * Shared callbacks for the direct coupon requests. Every outcome dismisses the progress
     * dialog, and both error kinds show the response's return message.
     */
    abstract class BaseMtopListener implements IRemoteBaseListener {

        @Override
        public void onSystemError(int iEvent, MtopResponse response, Object handle) {
            cartView.dismissProgressDialog();
            cartView.showTips(response.getRetMsg());
        }

        @Override
        public void onError(int iEvent, MtopResponse response, Object handle) {
            cartView.dismissProgressDialog();
            cartView.showTips(response.getRetMsg());
        }

        @Override
        public void onSuccess(int iEvent, MtopResponse response, BaseOutDo baseOutDo, Object handle) {
            cartView.dismissProgressDialog();
        }
    }

    class QueryCouponListener extends BaseMtopListener {
        private long activityId;

        public QueryCouponListener(long activityId) {
            this.activityId = activityId;
        }

        /**
         * Parses the raw response bytes with CouponListResponse and sets each coupon's shopId to
         * the queried activityId. The list goes to showCoupons even when it is null or empty.
         */
        public void onSuccess(int iEvent, MtopResponse response, BaseOutDo baseOutDo, Object handle) {
            super.onSuccess(iEvent, response, baseOutDo, handle);
            CouponListResponse response1 = new CouponListResponse(response.getBytedata());
            List<ShopCoupon> coupons = response1.coupons;
            if (coupons != null && coupons.size() > 0) {
                for (ShopCoupon coupon : coupons) {
                    coupon.shopId = this.activityId;
                }
            }
            cartView.showCoupons(response1.coupons);
        }

    }


    class GetCouponListener extends BaseMtopListener {
        private ShopCoupon coupon;

        public GetCouponListener(ShopCoupon coupon) {
            this.coupon = coupon;
        }

        @Override
        public void onSuccess(int iEvent, MtopResponse response, BaseOutDo baseOutDo, Object handle) {
            super.onSuccess(iEvent, response, baseOutDo, handle);
            // Changes the coupon object in place, so refreshCoupons sees canApply as false.
            coupon.canApply = false;
            cartView.refreshCoupons();
        }
    }


    class QueryCartListener extends CartQueryListener {
        private boolean clearOnError = false;

        public QueryCartListener(boolean clearOnError) {
            this.clearOnError = clearOnError;
        }

        public void onSuccessBefore(int attach, MtopResponse response, BaseOutDo data, Object focus) {

        }

        @Override
        public void onErrorExt(int arg0, MtopResponse arg1, Object arg2,CartError result) {
            if (clearOnError) {
                cartView.clean();
            }
            loading = false;
            cartView.hideLoading(clearOnError);
            cartView.showEmptyCase();
            cartView.showTips(result.getErrorMessage());
        }

        /**
         * loading is cleared first so the follow-up queryCart is not dropped. For example, an
         * empty page body with isEndPage false triggers queryCart(false), which repeats until a
         * page has rows or the last page is reached.
         */
        public void onSuccessExt(int action, MtopResponse response, BaseOutDo baseOutDo, Object focus, CartQueryResult result) {
            loading = false;
            CartStructure cartStructure = getCartStructureData();
            if (cartStructure != null
                    && cartStructure.getBody() != null
                    && cartStructure.getBody().size() == 0
                    && !engine.isEndPage()) {
                // false keeps the engine data in place and asks the view for a non-clearing
                // loading state while the next page loads.
                queryCart(false);
            } else {
                cartView.hideLoading(clearOnError);
                renderCart();
            }

        }

        @Override
        public void onCachedExt(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object o, CartQueryResult queryResult) {


        }

        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object o,CartError result) {
            if (clearOnError) {
                cartView.clean();
            }

            loading = false;
            cartView.hideLoading(clearOnError);
            cartView.showEmptyCase();
            cartView.showTips(result.getErrorMessage());
        }

    }

    /**
     * Runs the rollback callback, when one was given, on either error kind. Success re-renders
     * from engine data.
     */
    class UpdateQuantityListener extends CartQuantityListener {
        private RollbackCallback rollback;

        public UpdateQuantityListener(RollbackCallback callback) {
            rollback = callback;
        }

        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object o, CartError result) {
            if (rollback != null) {
                rollback.onRollback();
            }
            cartView.dismissProgressDialog();
            cartView.showTips(result.getErrorMessage());
        }

        @Override
        public void onSuccessExt(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            cartView.dismissProgressDialog();
            renderCart();
        }

        @Override
        public void onErrorExt(int i, MtopResponse mtopResponse, Object o, CartError result) {
            if (rollback != null) {
                rollback.onRollback();
            }
            cartView.dismissProgressDialog();
            cartView.showTips(result.getErrorMessage());
        }
    }

    /**
     * Shared by single, invalid-bundle and batch deletes. Success re-renders, and errors only show
     * the message.
     */
    class DeleteListener extends CartDeleteListener {
        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object o, CartError result) {
            cartView.dismissProgressDialog();
            cartView.showTips(result.getErrorMessage());
        }

        @Override
        public void onSuccessExt(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            cartView.dismissProgressDialog();
            renderCart();
        }

        @Override
        public void onErrorExt(int i, MtopResponse mtopResponse, Object o, CartError result) {
            cartView.dismissProgressDialog();
            cartView.showTips(result.getErrorMessage());
        }
    }

    /**
     * Success re-renders the cart, and both error kinds only dismiss the dialog and show the
     * message.
     */
    class FavoriteListener extends CartFavoriteListener {

        @Override
        public void onSuccessExt(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            cartView.dismissProgressDialog();
            renderCart();
        }

        @Override
        public void onErrorExt(int i, MtopResponse mtopResponse, Object o, CartError result) {
            cartView.dismissProgressDialog();
            cartView.showTips(result.getErrorMessage());
        }

        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object o, CartError result) {
            cartView.dismissProgressDialog();
            cartView.showTips(result.getErrorMessage());
        }
    }
}
