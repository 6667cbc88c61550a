/*
 * Holds the parsed cart state behind a lazily created singleton and answers questions about it.
 * One CartContext is shared by reference with the parse and submit modules. initContext installs a
 * fresh context in all three places and free clears all three, so those two calls keep the holders
 * in step. The flag and rule readers pull from the context's page metadata and control parameters,
 * and fall back to fixed defaults when the context or the key is missing. The submission checks
 * walk the checked valid items from the parse module and report through a CheckResult.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CartManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    private static volatile CartManager instance = null;

    /**
     * Null until initContext runs and again after free; every reader below checks it before use.
     */
    private CartContext context;
    /**
     * Built once in the constructor and kept for the singleton's lifetime; only its context field
     * is swapped by initContext and free.
     */
    private CartParseModule parseModule;
    /**
     * Built once in the constructor, like parseModule, and receives the same context object.
     */
    private SubmitModule submitModule;

    private CartManager() {
        this.parseModule = new CartParseModule();
        this.submitModule = new SubmitModule();
    }

    public static CartManager getInstance() {
        if (instance == null) {
            synchronized (CartManager.class) {
                if (instance == null) {
                    instance = new CartManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stored in the parse module, which owns the rules keyed by component tag.
     */
    public void registerSplitJoinRule(ComponentTag componentTag, CartItemProcessor CartItemProcessor) {
        parseModule.registerSplitJoinRule(componentTag, CartItemProcessor);
    }

    /**
     * Clears the context in all three holders, so neither module keeps a reference to the old cart
     * after the manager drops it.
     */
    public void free() {
        context = null;
        parseModule.context = null;
        submitModule.context = null;
    }

    /**
     * Creates an empty context and hands that same object to both modules, so all three work on
     * one instance.
     */
    protected void initContext() {
        context = new CartContext();
        parseModule.context = context;
        submitModule.context = context;
    }

    public List<ItemComponent> getItemComponentIdsByBundleId(final String bundleId) {
        return parseModule.getItemComponentsByBundleId(bundleId);
    }

    public List<ItemComponent> getItemComponentIdsByOrderId(final String orderId) {
        return parseModule.getItemComponentsByOrderId(orderId);
    }

    public List<ItemComponent> getAllValidItemComponents() {
        return parseModule.getAllValidItemComponents();
    }

    /**
     * Returns 0 when there is no context, no page metadata, or no checkMax key, since getIntValue
     * maps a missing value to 0.
     */
    public int getCheckMax() {
        int checkMax = 0;
        if (context != null) {
            JSONObject pageMeta = context.getPageMeta();
            if (pageMeta != null) {
                checkMax = pageMeta.getIntValue("checkMax");
            }
        }
        return checkMax;
    }

    /**
     * Joins the cartIds array of the submit data into one string, skipping null entries, then cuts
     * off the last comma. For ["11", "22"] the buffer holds "11,22,", the last comma is at index
     * 5, and the result is "11,22". With no submit data, no cartIds array, or an array of only
     * nulls, the buffer holds no comma and null is returned.
     */
    public String buyCartIds() {
        JSONObject finalSubmitData = submitModule.generateFinalSubmitData();
        if (finalSubmitData != null) {
            JSONArray cartIds = finalSubmitData.getJSONArray("cartIds");
            if (cartIds != null) {
                StringBuffer buffer = new StringBuffer();
                for (Object obj : cartIds) {
                    if (obj != null) {
                        buffer.append((String) obj).append(",");
                    }
                }
                String ret = buffer.toString();
                int dotIndex = ret.lastIndexOf(",");
                if (dotIndex > 0) {
                    return ret.substring(0, dotIndex);
                }
            }
        }
        return null;
    }

    public CartStructure getCartStructureData() {
        return parseModule.generateCartStructure();
    }

    public List<Component> getAllCartComponents() {
        return context != null ? context.getOutput() : null;
    }

    public CartContext getContext() {
        return context;
    }

    public CartParseModule getParseModule() {
        return parseModule;
    }

    public SubmitModule getSubmitModule() {
        return submitModule;
    }


    public List<ItemComponent> getAllCheckedValidItemComponents() {
        return parseModule.getAllCheckedValidItemComponents();
    }

    /**
     * Runs three exclusion checks, but only when more than one checked valid item exists, since a
     * lone item has nothing to conflict with. Without a context, or with one item or fewer, the
     * CheckResult is returned as constructed.
     */
    public CheckResult checkSubmitItems() {
        CheckResult checkResult = new CheckResult();
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            List<ItemComponent> itemComponents = parseModule.getAllCheckedValidItemComponents();
            //单品无需校验
            if (itemComponents != null && itemComponents.size() > 1) {

                // excludes holds three optional rule sets: global, a list of exclude values;
                // inner, a map from an exclude value to a list of mutex values; and innerGlobal, a
                // list of exclude values.
                JSONObject excludes = context.getExcludes();
                JSONArray exclude = null;
                JSONObject innerExclude = null;
                JSONArray innerGlobal = null;
                if (excludes != null) {
                    exclude = excludes.getJSONArray("global");
                    innerExclude = excludes.getJSONObject("inner");
                    innerGlobal = excludes.getJSONArray("innerGlobal");
                }
                boolean containsGlobalExclude = false;
                boolean containsInnerExclude = false;
                boolean containsInnerGlobal = false;
                String targetGlobalExclude = null;
                String targetInnerExclude = null;
                String targetInnerGlobal = null;

                Set<String> globalExclude = new HashSet<String>();
                Set<String> innerExcludeSet = new HashSet<String>();
                Set<String> innerGlobalSet = new HashSet<String>();

                // The loop is skipped entirely when none of the three rule sets is present.
                if (exclude != null || innerExclude != null || innerGlobal != null) {
                    for (ItemComponent itemComponent : itemComponents) {
                        if (itemComponent != null) {
                            String excludeStr = itemComponent.getExclude();
                            //全局全互斥校验
                            if (exclude != null && excludeStr != null) {
                                // Every item's exclude value is recorded, whether listed or not,
                                // so the set counts the distinct exclude values seen so far.
                                globalExclude.add(excludeStr);
                                if (exclude.contains(excludeStr)) {
                                    containsGlobalExclude = true;
                                    targetGlobalExclude = excludeStr;
                                }
                            }
                            // A global conflict needs one listed exclude value plus at least two
                            // distinct exclude values. Items carrying A (listed) and then B make
                            // the set {A, B} on the second item, so the tip for A is applied. The
                            // tip key is the last listed value found.
                            if (containsGlobalExclude && globalExclude.size() > 1) {
                                // The loop stops at the first conflict of any kind; if no tip text
                                // exists for the key, the result keeps its constructed state.
                                applyExcludeTip(checkResult, context, targetGlobalExclude);
                                break;
                            }


                            //品全部分互斥校验
                            String mutexStr = itemComponent.getMutex();
                            // Inner rule: an item's mutex value counts only when it appears in the
                            // list stored under that item's own exclude value.
                            if (innerExclude != null && excludeStr != null && mutexStr != null) {
                                if (innerExclude.containsKey(excludeStr)) {
                                    JSONArray innerArray = innerExclude.getJSONArray(excludeStr);
                                    if (innerArray != null && innerArray.contains(mutexStr)) {
                                        containsInnerExclude = true;
                                        innerExcludeSet.add(mutexStr);
                                        targetInnerExclude = excludeStr;
                                    }
                                }
                            }
                            // The mutex set is shared across all exclude keys, so two distinct
                            // matching mutex values trigger the tip even when they come from
                            // different keys; the key used is the exclude value of the last match.
                            if (containsInnerExclude && innerExcludeSet.size() > 1) {
                                applyExcludeTip(checkResult, context, targetInnerExclude);
                                break;
                            }


                            //全局部分互斥校验
                            if (innerGlobal != null && excludeStr != null && mutexStr != null) {
                                // innerGlobal rule: for a listed exclude value, any mutex value
                                // counts, with no per-key list to match against.
                                if (innerGlobal.contains(excludeStr)) {
                                    containsInnerGlobal = true;
                                    innerGlobalSet.add(mutexStr);
                                    targetInnerGlobal = excludeStr;
                                }
                            }
                            // Items with exclude X and mutex m1, and exclude X and mutex m2, make
                            // the set {m1, m2}, which ends the loop with the tip for X.
                            if (containsInnerGlobal && innerGlobalSet.size() > 1) {
                                applyExcludeTip(checkResult, context, targetInnerGlobal);
                                break;
                            }

                        }
                    }
                }

            }
        }
        return checkResult;

    }

    /**
     * Changes the result only when excludeTip holds text for the key; it then marks failure with
     * error code excludedHost and that text as the message.
     */
    private void applyExcludeTip(CheckResult checkResult, CartContext context, String key) {
        JSONObject excludes = context.getExcludes();
        if (excludes != null && excludes.getJSONObject("excludeTip") != null && excludes.getJSONObject("excludeTip").getString(key) != null) {
            checkResult.setSuccess(false);
            checkResult.setErrorCode("excludedHost");
            checkResult.setErrorMessage(excludes.getJSONObject("excludeTip").getString(key));
        }
    }

    /**
     * Returns the page metadata's isEndPage flag, or false when the context, the metadata or the
     * key is absent. getInstance().getContext() returns this singleton's own context field.
     */
    public boolean isEndPage() {
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject pageMeta = context.getPageMeta();
            if (pageMeta != null) {
                if (pageMeta.containsKey("isEndPage")) {
                    return pageMeta.getBoolean("isEndPage");
                }
            }
        }
        return false;
    }

    /**
     * Reads preLoadOpen from the control parameters, with a missing context, parameter set or key
     * meaning false.
     */
    public boolean isPreLoadOpen() {
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if (controlParas.containsKey("preLoadOpen")) {
                    return controlParas.getBoolean("preLoadOpen");
                }
            }
        }
        return false;
    }

    /**
     * Same absent-means-false rule, applied to isSettlementAlone.
     */
    public boolean isSettlementAlone() {
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if (controlParas.containsKey("isSettlementAlone")) {
                    return controlParas.getBoolean("isSettlementAlone");
                }
            }
        }
        return false;
    }

    /**
     * Builds rules only when findEntrenceRules exists and has a findRecommendUrl, and returns null
     * otherwise. The item count becomes 0 when missing, through getIntValue.
     */
    public FindEntrenceRules getFindEntrenceRules() {
        FindEntrenceRules entrenceRules = null;
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if (controlParas.containsKey("findEntrenceRules")) {
                    JSONObject findEntrenceRules = controlParas.getJSONObject("findEntrenceRules");
                    if (findEntrenceRules != null && findEntrenceRules.getString("findRecommendUrl") != null) {
                        entrenceRules = new FindEntrenceRules();
                        entrenceRules.setFindRecommendUrl(findEntrenceRules.getString("findRecommendUrl"));
                        entrenceRules.setFindRecommendItemNum(findEntrenceRules.getIntValue("findRecommendItemNum"));
                    }
                }
            }
        }
        return entrenceRules;
    }

    /**
     * Returns null unless aladdinRules is present as an object; curNum and limit each default to 0
     * when absent.
     */
    public AladdinRules getAladdinRules() {
        AladdinRules rules = null;
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if (controlParas.containsKey("aladdinRules")) {
                    JSONObject aladdinRules = controlParas.getJSONObject("aladdinRules");
                    if (aladdinRules != null) {
                        rules = new AladdinRules();
                        rules.setCurNum(aladdinRules.getIntValue("curNum"));
                        rules.setLimit(aladdinRules.getIntValue("limit"));
                    }
                }
            }
        }
        return rules;
    }


    /**
     * Collects the distinct exclude values of the checked items and keeps the last one seen.
     * Success needs exactly one distinct value, so the whole order can go to one H5 URL. Items all
     * carrying H, with orderByH5Urls {H: u}, give success with URL u; items carrying H and K give
     * a set of size 2, and the result stays failed.
     */
    public CheckResult orderByH5Check() {
        CheckResult checkResult = new CheckResult();
        checkResult.setSuccess(false);
        List<ItemComponent> checkedItems = getAllCheckedValidItemComponents();
        Set<String> excludeHost = new HashSet<String>();
        // Stays empty when no checked item has an exclude value; the set is then empty too, so the
        // size check fails.
        String targetExcludeHost = "";
        if (checkedItems != null) {
            for (ItemComponent item : checkedItems) {
                if (item != null && item.getExclude() != null) {
                    excludeHost.add(item.getExclude());
                    targetExcludeHost = item.getExclude();
                }
            }
        }
        CartContext context = CartManager.getInstance().getContext();
        // h5Urls判断
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if (controlParas.containsKey("orderByH5Urls") && excludeHost.size() == 1) {
                    JSONObject h5Urls = controlParas.getJSONObject("orderByH5Urls");
                    if (h5Urls != null) {
                        if (h5Urls.containsKey(targetExcludeHost)) {
                            String h5Url = h5Urls.getString(targetExcludeHost);
                            if (h5Url != null) {
                                checkResult.setSuccess(true);
                                checkResult.setOrderH5Url(h5Url);
                            }
                        }
                    }
                }
            }
        }
        return checkResult;
    }

    /**
     * Returns the raw invalidItemRecommendUrl string, or null when it is absent.
     */
    public String getInvalidItemRecommendUrl() {
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if (controlParas.containsKey("invalidItemRecommendUrl")) {
                    return controlParas.getString("invalidItemRecommendUrl");
                }
            }
        }
        return null;
    }


    /**
     * @param jsonObject 根据传入的结构体，输出组件
     */
    public List<Component> parseByStructure(final JSONObject jsonObject) {
        // Parses through the singleton's parse module. Null input and any Throwable raised during
        // parsing both yield null, so callers cannot tell a failure from missing input.
        try {
            if (jsonObject != null) {
                List<Component> output = CartManager.getInstance().getParseModule().parse(jsonObject);
                return output;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns null unless the item's parent is an ORDER-tagged OrderComponent that has its own
     * parent; that grandparent's id is then looked up as the bundle id.
     */
    public List<ItemComponent> getAllItemComponentOfBundleByItemComponent(final ItemComponent itemComponent) {
        return getItemComponentsOfBundle(itemComponent);
    }

    private List<ItemComponent> getItemComponentsOfBundle(final ItemComponent itemComponent) {
        List<ItemComponent> itemComponents = null;
        if (itemComponent != null) {
            Component bundleComponent = itemComponent.getParent();
            // Both the tag and the runtime type must say ORDER before the grandparent is treated
            // as the bundle.
            if (bundleComponent != null && ComponentTag.getComponentTagByDesc(bundleComponent.getTag()) == ComponentTag.ORDER && bundleComponent instanceof OrderComponent) {
                Component cartComponent = bundleComponent.getParent();
                if (cartComponent != null) {
                    itemComponents = CartManager.getInstance().getItemComponentIdsByBundleId(cartComponent.getId());
                }
            }
        }
        return itemComponents;
    }

    /**
     * Succeeds on the first checked valid item whose toBuy matches noGray ignoring case, and
     * flowType keeps that item's own casing. Otherwise the result stays failed.
     */
    public CheckResult tmallFlowCheck() {

        CheckResult checkResult = new CheckResult();
        checkResult.setSuccess(false);

        List<ItemComponent> itemComponents = parseModule.getAllCheckedValidItemComponents();
        if (itemComponents != null) {
            for (ItemComponent itemComponent : itemComponents) {
                if (itemComponent != null) {
                    if (itemComponent.getToBuy() != null && itemComponent.getToBuy().equalsIgnoreCase("noGray")) {
                        checkResult.setSuccess(true);
                        checkResult.setFlowType(itemComponent.getToBuy());
                        break;
                    }
                }
            }
        }
        return checkResult;
    }

    /**
     * Both refresh methods call static methods on ComponentRefresher, so no manager state is
     * passed along.
     */
    public void refreshComponentInfoWithoutCheckStatus() {
        ComponentRefresher.refreshComponentInfoWithoutCheckStatus();
    }

    public void refreshCheckAllComponentCheckStatus() {
        ComponentRefresher.refreshCheckAllComponentCheckStatus();
    }

    /**
     * Unlike the other flags, a missing context, parameter set or key means true.
     */
    public boolean allowClearCache() {
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if (controlParas.containsKey("allowClearCache")) {
                    return controlParas.getBoolean("allowClearCache");
                }
            }
        }
        return true;
    }

    /**
     * Uses the same single-exclude-value rule as orderByH5Check, but the branch is entered when
     * either orderByH5Urls or orderByNative is present.
     */
    public CheckResult orderBySpecialNativeDomainOrH5() {
        CheckResult checkResult = new CheckResult();
        checkResult.setSuccess(false);
        List<ItemComponent> checkedItems = getAllCheckedValidItemComponents();
        Set<String> excludeHost = new HashSet<String>();
        String targetExcludeHost = "";
        if (checkedItems != null) {
            for (ItemComponent item : checkedItems) {
                if (item != null && item.getExclude() != null) {
                    excludeHost.add(item.getExclude());
                    targetExcludeHost = item.getExclude();
                }
            }
        }
        CartContext context = CartManager.getInstance().getContext();

        // h5Urls判断
        if (context != null) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                if ((controlParas.containsKey("orderByH5Urls") || controlParas.containsKey("orderByNative")) && excludeHost.size() == 1) {
                    JSONObject h5Urls = controlParas.getJSONObject("orderByH5Urls");
                    if (h5Urls != null) {
                        if (h5Urls.containsKey(targetExcludeHost)) {
                            String h5Url = h5Urls.getString(targetExcludeHost);
                            if (h5Url != null) {
                                checkResult.setSuccess(true);
                                checkResult.setOrderH5Url(h5Url);
                            }
                        }
                    }

                    // Checked after the H5 map. When both maps hold the value, the result carries
                    // both an H5 URL and a native target, and either one alone sets success.
                    JSONObject orderByNative = controlParas.getJSONObject("orderByNative");
                    if (orderByNative != null) {
                        if (orderByNative.containsKey(targetExcludeHost)) {
                            String h5Url = orderByNative.getString(targetExcludeHost);
                            if (h5Url != null) {
                                checkResult.setSuccess(true);
                                checkResult.setOrderByNative(h5Url);
                            }
                        }
                    }
                }
            }
        }
        return checkResult;
    }

}
