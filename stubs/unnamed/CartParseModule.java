/* Stand-in for the maker's cart SDK (trade component engine), written for this app: turns a cart answer into
 * components (a later page is added to the pages before it) and the components into the rows
 * of the page through the join rules: each rule gets, in turn, every run of a component with its
 * tag followed by that component's descendants. */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartParseModule {

    CartContext context;
    private final Map<ComponentTag, CartItemProcessor> rules = new LinkedHashMap<ComponentTag, CartItemProcessor>();

    public void registerSplitJoinRule(ComponentTag tag, CartItemProcessor processor) {
        rules.put(tag, processor);
    }

    /** Parses the answer's data into the context (a new one unless it is a later page). */
    public List<Component> parse(JSONObject answer) {
        JSONObject pageMeta = answer.getJSONObject("pageMeta");
        boolean nextPage = pageMeta != null && pageMeta.getIntValue("pageNo") > 1;
        if (context == null || !nextPage) {
            CartManager.getInstance().initContext();
        }
        JSONObject hierarchy = answer.getJSONObject("hierarchy");
        String root = hierarchy.getString("root");
        JSONObject structure = hierarchy.getJSONObject("structure");
        if (context.root != null && nextPage) {
            JSONArray newRoot = structure.getJSONArray(root);
            JSONArray merged = new JSONArray();
            for (Object id : context.structure.getJSONArray(context.root)) {
                if (!newRoot.contains(id)) {
                    merged.add(id);
                }
            }
            merged.addAll(newRoot);
            structure.put(root, merged);
        }
        context.data.putAll(answer.getJSONObject("data"));
        context.structure.putAll(structure);
        context.root = root;
        context.pageMeta = pageMeta;
        context.controlParas = answer.getJSONObject("controlParas");
        context.excludes = answer.getJSONObject("excludes");
        context.index.clear();
        context.output.clear();
        add(root, null);
        return context.output;
    }

    private void add(String id, Component parent) {
        JSONObject json = context.data.getJSONObject(id);
        if (json == null) {
            return;
        }
        Component component = make(json);
        component.setParent(parent);
        context.index.put(id, component);
        if (parent != null) {
            context.output.add(component);
        }
        JSONArray children = context.structure.getJSONArray(id);
        if (children != null) {
            for (Object child : children) {
                add(String.valueOf(child), component);
            }
        }
    }

    static Component make(JSONObject json) {
        switch (ComponentTag.getComponentTagByDesc(json.getString("tag"))) {
            case SHOP: return new ShopComponent(json);
            case BUNDLE: return new BundleComponent(json);
            case ORDER: return new OrderComponent(json);
            case ITEM: return new ItemComponent(json);
            case ITEM_INFO: return new ItemInfoComponent(json);
            case SKU: return new SkuComponent(json);
            case QUANTITY: return new QuantityComponent(json);
            case ITEM_PAY: return new ItemPayComponent(json);
            case ITEM_OPERATE: return new ItemOperateComponent(json);
            case WEIGHT: return new WeightComponent(json);
            case STATE_ICON: return new StateIconComponent(json);
            case PROMOTION_ICON: return new PromotionIconComponent(json);
            case PROMOTION: return new PromotionComponent(json);
            case COUDAN: return new BundlePriceComponent(json);
            case SHOP_BONUS: return new ShopBonusComponent(json);
            case BUNDLE_QUANTITY: return new BundleItemComponent(json);
            case BUNDLE_WEIGHT: return new BundleInfoComponent(json);
            case BUNDLE_PAY: return new BundleSkuComponent(json);
            case CHECK_ALL: return new CheckAllComponent(json);
            case REAL_PAY: return new RealPayComponent2(json);
            case SUBMIT: return new SubmitComponent(json);
            default: return new Component(json);
        }
    }

    /** Null before the first answer. */
    public CartStructure generateCartStructure() {
        if (context == null || context.root == null) {
            return null;
        }
        List<Component> body = new ArrayList<Component>();
        List<Component> footer = new ArrayList<Component>();
        for (Component component : context.output) {
            ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
            Component parent = component.getParent();
            if (tag == ComponentTag.FOOTER) {
                continue;
            }
            if (parent != null && ComponentTag.getComponentTagByDesc(parent.getTag()) == ComponentTag.FOOTER) {
                footer.add(component);
            } else {
                body.add(component);
            }
        }
        for (Map.Entry<ComponentTag, CartItemProcessor> rule : rules.entrySet()) {
            body = apply(body, rule.getKey(), rule.getValue());
        }
        return new CartStructure(body, footer);
    }

    private static List<Component> apply(List<Component> components, ComponentTag tag, CartItemProcessor processor) {
        List<Component> result = new ArrayList<Component>();
        int i = 0;
        while (i < components.size()) {
            Component head = components.get(i);
            if (ComponentTag.getComponentTagByDesc(head.getTag()) != tag || head.getType() != ComponentType.BIZ) {
                result.add(head);
                i++;
                continue;
            }
            List<Component> run = new ArrayList<Component>();
            run.add(head);
            i++;
            while (i < components.size() && isUnder(components.get(i), head)) {
                run.add(components.get(i));
                i++;
            }
            result.addAll(processor.execute(run));
        }
        return result;
    }

    private static boolean isUnder(Component component, Component ancestor) {
        for (Component up = component.getParent(); up != null; up = up.getParent()) {
            if (up == ancestor) {
                return true;
            }
        }
        return false;
    }

    private List<ItemComponent> items(boolean validOnly, boolean checkedOnly) {
        List<ItemComponent> items = new ArrayList<ItemComponent>();
        if (context != null) {
            for (Component component : context.output) {
                if (component instanceof ItemComponent) {
                    ItemComponent item = (ItemComponent) component;
                    if ((!validOnly || item.isValid()) && (!checkedOnly || item.isChecked())) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    public List<ItemComponent> getAllValidItemComponents() {
        return items(true, false);
    }

    public List<ItemComponent> getAllCheckedValidItemComponents() {
        return items(true, true);
    }

    /** The lines directly under the component of the id (a bundle or an order). */
    public List<ItemComponent> getItemComponentsByBundleId(String bundleId) {
        List<ItemComponent> items = new ArrayList<ItemComponent>();
        for (ItemComponent item : items(false, false)) {
            if (item.getParent() != null && bundleId != null && bundleId.equals(item.getParent().getId())) {
                items.add(item);
            }
        }
        return items;
    }

    public List<ItemComponent> getItemComponentsByOrderId(String orderId) {
        return getItemComponentsByBundleId(orderId);
    }
}
