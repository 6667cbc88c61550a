/*
 * Serves as the single entry point to the cart. One lazily created instance sends every network
 * action to a CartOperations object: query, SKU and quantity updates, favorites, add, delete,
 * check and recommendations. Every read of the parsed cart, and every rule check on it, goes to
 * the CartManager singleton. The facade holds no cart data of its own, so what it returns reflects
 * whatever context CartManager currently has. Apart from the singleton setup, clearing the cached
 * cart query response is the only logic in the class itself.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.cache.CacheManagerImpl;
import mtopsdk.mtop.global.SDKUtils;

public class CartFacade {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed facade.
     */
    private static volatile CartFacade instance = null;

    /**
     * Created once per facade in the constructor, and receives each remote action below with its
     * arguments unchanged.
     */
    private CartOperations cartOperations;
    /**
     * The same object any other caller of CartManager.getInstance gets, so state read through the
     * facade is the state the rest of the code sees.
     */
    private CartManager cartManager;

    private CartFacade() {
        this.cartOperations = new CartOperations();
        this.cartManager = CartManager.getInstance();
    }

    /**
     * Checks once without the lock as the fast path, then again inside it, so two threads racing
     * on first use still create only one facade.
     */
    public static CartFacade getInstance() {
        if (instance == null) {
            synchronized (CartFacade.class) {
                if (instance == null) {
                    instance = new CartFacade();
                }
            }
        }
        return instance;
    }

    /**
     * The rule is stored in the manager's parse module, keyed by the component tag.
     */
    public void registerSplitJoinRule(ComponentTag componentTag, CartItemProcessor CartItemProcessor) {
        cartManager.registerSplitJoinRule(componentTag, CartItemProcessor);
    }

    /**
     * Drops the manager's shared context; readers that guard against a null context then fall back
     * to their defaults.
     */
    public void free() {
        cartManager.free();
    }

    public List<ItemComponent> getItemComponentIdsByBundleId(final String bundleId) {
        return cartManager.getItemComponentIdsByBundleId(bundleId);
    }

    public List<ItemComponent> getItemComponentIdsByOrderId(final String orderId) {
        return cartManager.getItemComponentIdsByOrderId(orderId);
    }

    public List<ItemComponent> getAllValidItemComponents() {
        return cartManager.getAllValidItemComponents();
    }

    /**
     * Like the other remote actions, this returns nothing; context and currentBizVersion are
     * forwarded as given.
     */
    public void queryCartswWithParam(CartRequest cartRequest, CartQueryParam cartQueryParam,
                                        IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.queryCartswWithParam(cartRequest, cartQueryParam, rateActionListener, context, currentBizVersion);
    }

    public void updateCartSKUs(CartRequest cartRequest, List<Component> components, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.updateCartSKUs(cartRequest, components, rateActionListener, context, currentBizVersion);
    }

    public void updateCartQuantities(CartRequest cartRequest, List<Component> components, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.updateCartQuantities(cartRequest, components, rateActionListener, context, currentBizVersion);
    }

    public void addFavorites(CartRequest cartRequest, List<Component> components, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.addFavorites(cartRequest, components, rateActionListener, context, currentBizVersion);
    }

    /**
     * Unlike the other actions, this takes a single item and SKU with a quantity rather than a
     * CartRequest and component list; bizVersion and currentBizVersion are passed on as two
     * separate values.
     */
    public void addBag(String itemId, String skuId, long quantity, String bizVersion, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.addBag(itemId, skuId, quantity, bizVersion, rateActionListener, context, currentBizVersion);
    }

    public void deleteCarts(CartRequest cartRequest, List<Component> components, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.deleteCarts(cartRequest, components, rateActionListener, context, currentBizVersion);
    }

    public void deleteInvalidItemCarts(CartRequest cartRequest, List<Component> components, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.deleteInvalidItemCarts(cartRequest, components, rateActionListener, context, currentBizVersion);
    }

    public void checkCartItems(CartRequest cartRequest, List<Component> components, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.checkCartItems(cartRequest, components, rateActionListener, context, currentBizVersion);
    }

    public void getRecommendItems(Long page, HashMap<String, String> param, IRemoteBaseListener rateActionListener, Context context, String currentBizVersion) {
        cartOperations.getRecommendItems(page, param, rateActionListener, context, currentBizVersion);
    }

    /**
     * Zero when no page metadata is loaded or it has no checkMax entry.
     */
    public int getCheckMax() {
        return cartManager.getCheckMax();
    }

    /**
     * Comma-joined cart ids from the manager's submit data, or null when there is nothing to join.
     */
    public String buyCartIds() {
        return cartManager.buyCartIds();
    }

    public CartStructure getCartStructureData() {
        return cartManager.getCartStructureData();
    }

    public List<Component> getAllCartComponents() {
        return cartManager.getAllCartComponents();
    }

    public CartContext getContext() {
        return cartManager.getContext();
    }

    public CartParseModule getParseModule() {
        return cartManager.getParseModule();
    }

    public SubmitModule getSubmitModule() {
        return cartManager.getSubmitModule();
    }

    public List<ItemComponent> getAllCheckedValidItemComponents() {
        return cartManager.getAllCheckedValidItemComponents();
    }

    /**
     * Clears the network SDK's cache block for the cart query API and returns what clearCacheBlock
     * reports; the parsed cart held by CartManager is left as it is.
     */
    public boolean removeAllCartQueryCache() {
        // A throwaway cache manager, used only to derive the block name for the API and version
        // below.
        CacheManagerImpl mtopCacheManager = new CacheManagerImpl(null);
        String currApiBlockName = mtopCacheManager.getBlockName("mtop.trade.queryBag", "4.1");
        // The API name and version must match the cart query actually issued, or the stale block
        // stays cached.
        return SDKUtils.clearCacheBlock(currApiBlockName);
    }

    /**
     * Gives a failed result with a tip message when the checked items conflict under the exclude
     * rules.
     */
    public CheckResult checkSubmitItems() {
        return cartManager.checkSubmitItems();
    }

    public boolean isEndPage() {
        return cartManager.isEndPage();
    }

    public boolean isPreLoadOpen() {
        return cartManager.isPreLoadOpen();
    }

    public boolean isSettlementAlone() {
        return cartManager.isSettlementAlone();
    }

    public FindEntrenceRules getFindEntrenceRules() {
        return cartManager.getFindEntrenceRules();
    }

    public AladdinRules getAladdinRules() {
        return cartManager.getAladdinRules();
    }

    /**
     * Succeeds only when all checked items share one exclude value that maps to an H5 order URL.
     */
    public CheckResult orderByH5Check() {
        return cartManager.orderByH5Check();
    }

    public String getInvalidItemRecommendUrl() {
        return cartManager.getInvalidItemRecommendUrl();
    }

    /**
     * Returns null for null input and for any failure while parsing, because the manager swallows
     * every Throwable.
     */
    public List<Component> parseByStructure(final JSONObject jsonObject) {
        return cartManager.parseByStructure(jsonObject);
    }

    public List<ItemComponent> getAllItemComponentOfBundleByItemComponent(final ItemComponent itemComponent) {
        return cartManager.getAllItemComponentOfBundleByItemComponent(itemComponent);
    }

    /**
     * Defaults to true when no flag is present, unlike the other boolean flags, which default to
     * false.
     */
    public boolean allowClearCache() {
        return cartManager.allowClearCache();
    }

    public void refreshComponentInfoWithoutCheckStatus() {
        cartManager.refreshComponentInfoWithoutCheckStatus();
    }

    public void refreshCheckAllComponentCheckStatus() {
        cartManager.refreshCheckAllComponentCheckStatus();
    }

    /**
     * Same single-exclude-value rule as orderByH5Check, but a native order target may also be
     * returned.
     */
    public CheckResult orderBySpecialNativeDomainOrH5() {
        return cartManager.orderBySpecialNativeDomainOrH5();
    }
}
