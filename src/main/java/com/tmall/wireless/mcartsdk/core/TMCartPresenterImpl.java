/*
 * Drives a shopping-cart screen. It loads paged cart data through the shared CartManager, filters
 * it and hands it to a CartView. It also sends item changes (quantity, delete, favorite) and shop
 * coupon requests. Inner listener classes handle the asynchronous replies: they close the progress
 * dialog, then either re-render the cart or show the error message. setCartView must be called
 * before any other method, because the code uses cartView without null checks. isQuerying keeps
 * cart queries from overlapping, and the observer registered in resume drives update until pause
 * removes it.
 */
package com.tmall.wireless.mcartsdk.core;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeBagToFavorListener;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeBatchDelBagListener;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeQueryBagListListener;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeUpdateBagCountListener;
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

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BundleMerger;
import unnamed.CartComponent;
import unnamed.CartExtras;
import unnamed.CartManager;
import unnamed.CartPresenter;
import unnamed.CartQueryParam;
import unnamed.CartQueryType;
import unnamed.CartStructureData;
import unnamed.CartUiFilter;
import unnamed.CartView;
import unnamed.CheckResult;
import unnamed.ComponentTags;
import unnamed.Coupon;
import unnamed.CouponListResponse;
import unnamed.ErrorInfo;
import unnamed.InvalidItemFilter;
import unnamed.ItemComponent;
import unnamed.ItemMerger;
import unnamed.NetworkUtils;
import unnamed.NotificationCenterImpl;
import unnamed.ResourceIds;
import unnamed.ShopMerger;

public class TMCartPresenterImpl extends CartPresenter implements Observer {

    public static final String TAG = TMCartPresenterImpl.class.getSimpleName();

    private CartView cartView;

    /**
     * Set only by renderCart, and only when the manager's context has output; otherwise it keeps
     * its previous value. It starts as null, and the list it refers to may be collected, so
     * callers of getComponentData must check both the reference and get().
     */
    private WeakReference<List<CartComponent>> componentDataRef;

    private CartManager cartManager;

    /**
     * Set in queryCart and cleared only by QueryCartsListener's success, error and system-error
     * callbacks; until one of them runs, every further queryCart call returns at once.
     */
    private boolean isQuerying = false;

    public TMCartPresenterImpl(){
        // Each construction registers the three split/join rules on the manager obtained from
        // getInstance.
        cartManager = CartManager.getInstance();

        cartManager.registerSplitJoinRule(ComponentTags.SHOP, new ShopMerger());
        cartManager.registerSplitJoinRule(ComponentTags.ITEM, new ItemMerger());
        cartManager.registerSplitJoinRule(ComponentTags.BUNDLE, new BundleMerger());
    }

    @Override
    public void setCartView(CartView cartView) {
        // Rejects null because every other method calls cartView directly.
        if(cartView == null) {
            throw new IllegalArgumentException(
                    "You can't set a null view");
        }
        this.cartView = cartView;
    }

    @Override
    public void initialize() {
        // Performs no setup; it only checks that setCartView was called first.
        if(cartView == null) {
            throw new IllegalArgumentException(
                    "You can't set a null view");
        }
    }

    @Override
    public void resume() {
        // Registers for the "cartchecksuccess" notification; update is called only between resume
        // and pause.
        NotificationCenterImpl.getInstance().addObserver("cartchecksuccess", this);
    }

    @Override
    public void pause() {
        NotificationCenterImpl.getInstance().removeObserver("cartchecksuccess", this);
    }

    @Override
    public void release() {
        // Frees the manager's cached cart data; the next render depends on a new query.
        cartManager.free();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Refreshes the view first, then passes the checked valid items so the view can act on the
        // new selection.
        cartView.notifyDataUpdate();

        List<ItemComponent> itemComponents = cartManager.getAllCheckedValidItemComponents();
        cartView.cartCheckedSuccess(itemComponents);
    }

    public WeakReference<List<CartComponent>> getComponentData(){
        return componentDataRef;
    }

    @Override
    public void queryCart(boolean showSplash) {

        // A second call while a query is in flight is dropped, not queued.
        if(isQuerying){
            return;
        }
        isQuerying = true;

        // a first-page query drops the cached cart data
        if(showSplash){
            cartManager.free();
        }

        // The same showSplash flag goes to QueryCartsListener as isFirstPage, so hideLoading later
        // receives the value that showLoading got.
        cartView.showLoading(showSplash);

        CartQueryParam param = new CartQueryParam();
        // Requests paged results; isEndPage reports from the manager whether more pages remain.
        param.setPage(true);
        param.setNetType(NetworkUtils.getNetType(cartView.getContext()));
        param.setCartFrom("tmall_client");

        cartManager.queryCartswWithParam(CartQueryType.QUERYTYPE_ALL, param, new QueryCartsListener(showSplash),
                cartView.getContext(), AppUtils.getAppTtid());
    }

    @Override
    public boolean isEndPage() {
        // With no manager, reports the end page so that no more loading is attempted.
        return cartManager != null ? cartManager.isEndPage() : true;
    }

    /**
     * Builds the body from the filtered component list, not the raw body. The footer depends on
     * the filtered size: if the body has 3 components and the filter removes all 3, newList is
     * empty and buildFooter receives null. Nothing is rendered when the structure data or its body
     * is null.
     */
    private void renderCart(){
        CartStructureData cartData = cartManager.getCartStructureData();

        if(cartData != null){

            List<CartComponent> bodyData = cartData.getBody(); //components
            if(bodyData != null){

                CartUiFilter cartUIFilter = cartView.generateCartUIFilter();
                // Falls back to InvalidItemFilter when the view supplies no filter.
                if(cartUIFilter == null){
                    cartUIFilter = new InvalidItemFilter();
                }

                List<CartComponent> newList = cartUIFilter.doFilter(bodyData);

                cartView.buildBody(newList);

                cartView.buildFooter(newList.size() == 0 ? null : cartData.getFooter());

                // Uses the same test as engineContainsData, so the weak reference is refreshed
                // only when engine output exists.
                boolean shouldCheckValid = cartManager.getContext() != null &&
                        cartManager.getContext().getOutput() != null;

                if(shouldCheckValid){
                    componentDataRef = new WeakReference<List<CartComponent>>(cartManager
                            .getContext().getOutput());
                }
            }

        }
    }

    @Override
    public CartStructureData getCartStructureData() {
        return cartManager == null ? null : cartManager.getCartStructureData();
    }

    @Override
    public void goToOrder() {

        // Runs up to three checks in order. If the submit check fails, its message is shown and
        // nothing else happens. If the H5 check succeeds with a non-empty URL, the H5 path is
        // taken. Otherwise the native path is used with the cart ids.
        CheckResult checkResult = cartManager.checkSubmitItems();
        if(!checkResult.isSuccess()){
            cartView.showTips(checkResult.getErrorMessage());
            return;
        }

        checkResult = cartManager.orderByH5Check();
        if(checkResult.isSuccess() && !TextUtils.isEmpty(checkResult.getOrderH5Url())){
            toOrderH5(checkResult.getOrderH5Url());
            return;
        }

        // A flow type equal to "noGray" selects 5 as the first goToActivity argument; any other
        // value selects 0.
        boolean isTmallFlow = "noGray".equals(AppConfig.getInstance()
                .tmallFlowCheck().getFlowType()) ? true : false;

        cartView.goToActivity(isTmallFlow ? 5 : 0,
                cartManager.buyCartIds());
    }

    public void toOrderH5(String url) {
        // An empty or null URL is ignored without notice; when a URL is present, goToActivity
        // receives 1, the URL and the post data.
        if (!TextUtils.isEmpty(url)) {
            cartView.goToActivity(1, url, AppUtils.getH5UrlPostData());
        }
    }

    @Override
    public void updateQuantity(final ItemComponent itemComponent, final RollbackCallback callback) {

        // A null item is ignored and no dialog is shown. Otherwise the dialog opened here is
        // closed by UpdateQuantityListener, which calls the rollback callback only on error.
        if(itemComponent != null){
            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.string.tm_cart_dialog_updating_quantity)); //对话框
            List<CartComponent> comps = new ArrayList<CartComponent>();
            comps.add(itemComponent);
            cartManager.updateCartQuantities(CartQueryType.QUERYTYPE_ALL, comps, new UpdateQuantityListener(callback), cartView.getContext(), AppUtils.getAppTtid());
        }

    }

    @Override
    public void buildUIFromEngineCache() {
        // Renders from whatever the manager already holds, without a network request.
        renderCart();
    }

    @Override
    public boolean engineContainsData() {

        return cartManager != null && cartManager.getContext() != null
                && cartManager.getContext().getOutput() != null;
    }

    @Override
    public void queryShopCoupons(long sellerId) {

        // The dialog opened here is closed by QueryBuyerBonusListener, which also stamps sellerId
        // on each returned coupon.
        cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.string.tm_cart_dialog_getting_coupon_list)); //对话框

        sendRequest(new TMCartQueryBuyerBonusRequest(sellerId), new QueryBuyerBonusListener(sellerId), null);

    }


    @Override
    public void getShopCoupon(Coupon coupon) {
        if (coupon != null) {
            cartView.showProgressDialog(cartView.getContext()
                    .getString(ResourceIds.string.tm_cart_dialog_getting_coupon)); //对话框

            IMTOPDataObject requestObj = null;
            // Type 1 builds a bonus request and type 2 a coupon request; any other type value
            // passes null to sendRequest.
            if (coupon.type == 1) {
                requestObj = new TMCartGetShopBonusRequest(coupon.sellerId, coupon.id);
            } else if (coupon.type == 2) {
                requestObj = new TMCartGetShopCouponRequest(coupon.sellerId, coupon.id);
            }

            // On success the listener marks this same Coupon instance as used.
            sendRequest(requestObj, new GetShopBonusListener(coupon), null);
        }

    }

    @Override
    public void delete(ItemComponent itemComponent){
        if(itemComponent != null){

            // Wrapped in a one-element list because deleteCarts takes a list of components.
            List<CartComponent> comps = new ArrayList<CartComponent>();
            comps.add(itemComponent);

            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.string.tm_cart_dialog_deleting_item)); //对话框
            cartManager.deleteCarts(CartQueryType.QUERYTYPE_ALL, comps, new CartsDeleteListner(), cartView.getContext(), AppUtils.getAppTtid());
        }
    }

    @Override
    public void deleteAllInvalidItems(String bundleTag) {

        // Takes the items under the given bundle tag; a null or empty result sends nothing and
        // shows no dialog.
        List<ItemComponent> itemComponents = AppUtils.getItemsUnderBundle(bundleTag);
        if(itemComponents != null && itemComponents.size() > 0){

            List<CartComponent> comps = new ArrayList<CartComponent>();
            for(ItemComponent itemComponent : itemComponents){
                comps.add(itemComponent);
            }

            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.string.tm_cart_dialog_deleting_item)); //对话框
            cartManager.deleteInvalidItemCarts(CartQueryType.QUERYTYPE_ALL, comps, new CartsDeleteListner(),
                    cartView.getContext(), AppUtils.getAppTtid());

        }
    }

    @Override
    public void batchAddFavorites() {
        // Acts on all checked valid items. They are copied into a List<CartComponent> because Java
        // generics do not accept a List<ItemComponent> in its place. With no checked items,
        // nothing happens.
        List<ItemComponent> itemComponents = cartManager.getAllCheckedValidItemComponents();
        if(itemComponents != null && itemComponents.size() > 0){

            List<CartComponent> comps = new ArrayList<CartComponent>();
            for(ItemComponent itemComponent : itemComponents){
                comps.add(itemComponent);
            }

            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.string.tm_cart_dialog_favoriting_item)); //对话框
            cartManager.addFavorites(CartQueryType.QUERYTYPE_ALL, comps, new AddFavorListener(),
                    cartView.getContext(), AppUtils.getAppTtid());

        }
    }

    @Override
    public void batchDelete() {
        // Same selection and copy as batchAddFavorites, but sent to deleteCarts; the reply is
        // handled by CartsDeleteListner.
        List<ItemComponent> itemComponents = cartManager.getAllCheckedValidItemComponents();
        if(itemComponents != null && itemComponents.size() > 0){

            List<CartComponent> comps = new ArrayList<CartComponent>();
            for(ItemComponent itemComponent : itemComponents){
                comps.add(itemComponent);
            }

            cartView.showProgressDialog(cartView.getContext().getString(ResourceIds.string.tm_cart_dialog_deleting_item)); //对话框
            cartManager.deleteCarts(CartQueryType.QUERYTYPE_ALL, comps, new CartsDeleteListner(),
                    cartView.getContext(), AppUtils.getAppTtid());

        }
    }

    private void sendRequest(IMTOPDataObject request, MtopListener listener, Class<?> clazz){
        // Builds the request with the app ttid and the given listener; both callers pass a null
        // clazz, so the reply is read from the raw response.
        RemoteBusiness mtopBusiness = RemoteBusiness.build(request, AppUtils.getAppTtid())
                .registeListener(listener);

        mtopBusiness.startRequest(clazz);
    }

    /**
     * 抽象类
     */
    abstract class AbsShopBonusListener implements IRemoteBaseListener {

        private AbsShopBonusListener() {
        }

        @Override
        public void onSystemError(int errCode, MtopResponse response,
                                  Object handler) {
            cartView.dismissProgressDialog();
            cartView.showTips(response.getRetMsg());
        }

        @Override
        public void onError(int errCode, MtopResponse response, Object handler) {
            cartView.dismissProgressDialog();
            cartView.showTips(response.getRetMsg());
        }

        @Override
        public void onSuccess(int errCode, MtopResponse response,
                              BaseOutDo responseObj, Object handler) {
            cartView.dismissProgressDialog();
        }
    }

    class GetShopBonusListener extends AbsShopBonusListener {

        private Coupon mCoupon;

        public GetShopBonusListener(Coupon couponModel) {
            mCoupon = couponModel;
        }

        @Override
        public void onSuccess(int errCode, MtopResponse response,
                              BaseOutDo responseObj, Object handler) {
            super.onSuccess(errCode, response, responseObj, handler);

            cartView.showTips(cartView.getContext().getString(ResourceIds.string.tm_cart_get_coupon_success));

            // Changes the coupon in place, then asks the view to redraw its coupon list.
            mCoupon.used = true;
            cartView.refreshCoupons();
        }
    }

    class QueryBuyerBonusListener extends AbsShopBonusListener {

        private long mSellerId;

        public QueryBuyerBonusListener(long sellerId) {
            mSellerId = sellerId;
        }

        @Override
        public void onSuccess(int errCode, MtopResponse response,
                              BaseOutDo responseObj, Object handler) {
            super.onSuccess(errCode, response, responseObj, handler);

            // Parses the raw response bytes, because sendRequest was given no class to map the
            // reply to.
            CouponListResponse couponListResponse = new CouponListResponse(response.getBytedata());

            List<Coupon> coupons = couponListResponse.coupons;
            // Stamps the queried seller on each coupon so that getShopCoupon can later build its
            // request; a null or empty list is passed to showCoupons unchanged.
            if (coupons != null && coupons.size() > 0) {
                for (Coupon coupon : coupons) {
                    coupon.sellerId = mSellerId;
                }
            }

            cartView.showCoupons(couponListResponse.coupons);

        }
    }

    class AddFavorListener extends TradeBagToFavorListener {

        @Override
        public void onSuccessExt(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object handler) {
            cartView.dismissProgressDialog();
            // Re-renders from the manager's current structure data after the favorites call.
            renderCart();
        }

        @Override
        public void onErrorExt(int i, MtopResponse mtopResponse, Object handler, ErrorInfo error) {
            cartView.dismissProgressDialog();
            cartView.showTips(error.getErrorMessage());
        }

        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object handler, ErrorInfo error) {
            cartView.dismissProgressDialog();
            cartView.showTips(error.getErrorMessage());
        }
    }

    /**
     * Shared by delete, deleteAllInvalidItems and batchDelete; success re-renders and failure
     * shows the error message.
     */
    class CartsDeleteListner extends TradeBatchDelBagListener {


        @Override
        public void onErrorExt(int errCode, MtopResponse response,
                               Object handler, ErrorInfo error) {

            cartView.dismissProgressDialog();
            cartView.showTips(error.getErrorMessage());
        }

        @Override
        public void onSuccessExt(int errCode, MtopResponse response,
                                 BaseOutDo responseObj, Object handler) {

            cartView.dismissProgressDialog();
            renderCart();
        }

        @Override
        public void onSystemErrorExt(int errCode, MtopResponse response,
                                     Object handler, ErrorInfo error) {
            cartView.dismissProgressDialog();
            cartView.showTips(error.getErrorMessage());
        }

    }

    class UpdateQuantityListener extends TradeUpdateBagCountListener {
        private RollbackCallback listener;

        public UpdateQuantityListener(RollbackCallback listener){
            this.listener = listener;
        }

        @Override
        public void onSystemErrorExt(int errCode, MtopResponse response,
                                     Object handler, ErrorInfo error) {

            // Lets the caller undo its local quantity change before the dialog closes; onErrorExt
            // does the same, and success never calls it.
            if(listener != null){
                listener.onRollback();
            }
            cartView.dismissProgressDialog();
            cartView.showTips(error.getErrorMessage());
        }

        @Override
        public void onSuccessExt(int errCode, MtopResponse response,
                                 BaseOutDo responseObj, Object handler) {
            cartView.dismissProgressDialog();
            renderCart();
        }

        @Override
        public void onErrorExt(int errCode, MtopResponse response,
                               Object handler, ErrorInfo error) {

            if(listener != null){
                listener.onRollback();
            }
            cartView.dismissProgressDialog();
            cartView.showTips(error.getErrorMessage());
        }
    }

    class QueryCartsListener extends TradeQueryBagListListener {

        /**
         * True when the query was started with showSplash, which means the cached data was freed
         * first.
         */
        private boolean isFirstPage = false;

        public QueryCartsListener(boolean isFirstPage){
            this.isFirstPage = isFirstPage;
        }

        @Override
        public void onSystemErrorExt(int errCode, MtopResponse response,
                                     Object handler, ErrorInfo error) {

            // A failed first-page load clears the view; a failed load of a later page keeps the
            // items already shown.
            if(isFirstPage){
                cartView.clean();
            }

            isQuerying = false;

            cartView.hideLoading(isFirstPage);
            cartView.showEmptyCase();
            cartView.showTips(error.getErrorMessage());

        }

        @Override
        public void onSuccessBefore(int errCode, MtopResponse response,
                                    BaseOutDo responseObj, Object handler) {
        }

        @Override
        public void onSuccessExt(int errCode, MtopResponse response,
                                 BaseOutDo responseObj, Object handler, CartExtras param) {

            // Must be cleared before the recursive queryCart call below, or the guard in queryCart
            // would return at once.
            isQuerying = false;

            //check current page count, loading more automatically.
            CartStructureData cartData = getCartStructureData();
            // Example: a page whose body has 0 components while isEndPage is false sends another
            // queryCart(false). The loading indicator stays up and renderCart is skipped, and this
            // repeats until a page has components or the end page is reached.
            boolean isLoadMoreAutomatic =  cartData != null &&
                    cartData.getBody() != null && cartData.getBody().size() == 0
                    && !cartManager.isEndPage();
            if(isLoadMoreAutomatic){

                queryCart(false);
            }else{

                cartView.hideLoading(isFirstPage);
                renderCart();

            }

        }

        /**
         * Cached replies are ignored; only a network reply finishes the query.
         */
        @Override
        public void onCachedExt(MtopCacheEvent cacheEvent, BaseOutDo responseObj,
                                Object handler, CartExtras param) {
        }

        @Override
        public void onErrorExt(int errCode, MtopResponse response,
                               Object handler, ErrorInfo error) {

            // Same handling as onSystemErrorExt: clear on first page, release the guard, hide
            // loading, show the empty state and the message.
            if(isFirstPage){
                cartView.clean();
            }

            isQuerying = false;
            cartView.hideLoading(isFirstPage);
            cartView.showEmptyCase();
            cartView.showTips(error.getErrorMessage());

        }

    }
}
