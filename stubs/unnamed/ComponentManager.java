/* Stand-in for the maker's order SDK (trade component engine), written for this app: parses the order form the
 * server sends ({data: {id: component}, hierarchy: {root, structure}, linkage: {request: [ids]}})
 * into components, joins them into the page's rows through the registered join rules (each rule
 * gets every run of a component with its tag and that component's descendants), hands changes to
 * the page (REQUEST for the components the linkage lists, REFRESH otherwise), undoes a refused
 * change, checks the form and writes the form back for adjust and submit. */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComponentManager {

    private static final ComponentManager INSTANCE = new ComponentManager();

    private RollbackContext context = new RollbackContext();
    private final Map<ComponentTag, JoinRule> rules = new LinkedHashMap<ComponentTag, JoinRule>();
    private final Map<String, ComponentBase> parents = new LinkedHashMap<String, ComponentBase>();
    private final List<ComponentBase> trace = new ArrayList<ComponentBase>();
    private LinkageDelegate delegate;

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public RollbackContext getContext() {
        return context;
    }

    public void setLinkageDelegate(LinkageDelegate delegate) {
        this.delegate = delegate;
    }

    public void registerSplitJoinRule(ComponentTag tag, JoinRule rule) {
        rules.put(tag, rule);
    }

    public void parse(JSONObject form) {
        RollbackContext parsed = new RollbackContext();
        parsed.data = form.getJSONObject("data");
        JSONObject hierarchy = form.getJSONObject("hierarchy");
        parsed.root = hierarchy.getString("root");
        parsed.structure = hierarchy.getJSONObject("structure");
        parsed.linkage = form.getJSONObject("linkage") != null ? form.getJSONObject("linkage") : new JSONObject();
        parents.clear();
        trace.clear();
        context = parsed;
        add(parsed.root, null);
        List<ComponentBase> rows = new ArrayList<ComponentBase>(parsed.components);
        for (Map.Entry<ComponentTag, JoinRule> rule : rules.entrySet()) {
            rows = apply(rows, rule.getKey(), rule.getValue());
        }
        parsed.output = rows;
    }

    private void add(String id, ComponentBase parent) {
        JSONObject json = context.data.getJSONObject(id);
        if (json == null) {
            return;
        }
        ComponentBase component = make(json);
        context.index.put(id, component);
        if (parent != null) {
            parents.put(id, parent);
            context.components.add(component);
        }
        JSONArray children = context.structure.getJSONArray(id);
        if (children != null) {
            for (Object child : children) {
                add(String.valueOf(child), component);
            }
        }
    }

    static ComponentBase make(JSONObject json) {
        switch (ComponentTag.getComponentTagByDesc(json.getString("tag"))) {
            case ADDRESS: return new AddressComponent(json);
            case ITEM: return new CartItemComponent(json);
            case ITEM_INFO: return new ItemInfoComponent(json);
            case ITEM_PAY: return new ItemPayComponent(json);
            case QUANTITY: return new QuantityComponent(json);
            case ORDER: return new BasicComponent(json);
            case ORDER_INFO: return new OrderGroupComponent(json);
            case ORDER_GROUP: return new CouponComponent(json);
            case ORDER_PAY: return new OrderPayComponent(json);
            case REAL_PAY: return new RealPayComponent(json);
            case SUBMIT_ORDER: return new SubmitTipsComponent(json);
            case DELIVERY_METHOD: return new OptionSelectComponent(json);
            case INSTALLMENT: return new ComponentData(json);
            case TERMS: return new TermsComponent(json);
            case INVALID_GROUP: return new InvalidGroupComponent(json);
            case ACTIVITY: return new ActivityComponent(json);
            default: break;
        }
        switch (ComponentType.getByDesc(json.getString("type"))) {
            case TOGGLE: return new ToggleModel(json);
            case LABEL: return new LabelModel(json);
            case INPUT: return new InputModel(json);
            case TIPS: return new TipsModel(json);
            case TABLE: return new TableModel(json);
            case MULTISELECT: return new MultiSelectModel(json);
            case DATEPICKER: return new DateModel(json);
            case CASCADE: return new CascadeModel(json);
            default: return new ComponentBase(json);
        }
    }

    private List<ComponentBase> apply(List<ComponentBase> components, ComponentTag tag, JoinRule rule) {
        List<ComponentBase> result = new ArrayList<ComponentBase>();
        int i = 0;
        while (i < components.size()) {
            ComponentBase head = components.get(i);
            if (head.getId() == null || ComponentTag.getComponentTagByDesc(head.getTag()) != tag) {
                result.add(head);
                i++;
                continue;
            }
            List<ComponentBase> run = new ArrayList<ComponentBase>();
            run.add(head);
            i++;
            while (i < components.size() && isUnder(components.get(i), head)) {
                run.add(components.get(i));
                i++;
            }
            result.addAll(rule.execute(run));
        }
        return result;
    }

    private boolean isUnder(ComponentBase component, ComponentBase ancestor) {
        String id = component.getId();
        for (ComponentBase up = id != null ? parents.get(id) : null; up != null; up = parents.get(up.getId())) {
            if (up == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The first component with the tag (under a parent with parentTag, unless that is null). */
    public ComponentBase getComponentByTag(ComponentTag tag, ComponentTag parentTag) {
        for (Map.Entry<String, ComponentBase> entry : context.index.entrySet()) {
            ComponentBase component = entry.getValue();
            if (ComponentTag.getComponentTagByDesc(component.getTag()) != tag) {
                continue;
            }
            ComponentBase parent = parents.get(entry.getKey());
            if (parentTag == null || parentTag == ComponentTag.UNKOWN
                    || (parent != null && ComponentTag.getComponentTagByDesc(parent.getTag()) == parentTag)) {
                return component;
            }
        }
        return null;
    }

    public void addToTrace(ComponentBase component) {
        if (!trace.contains(component)) {
            trace.add(component);
        }
    }

    void notifyLinkage(ComponentBase component) {
        JSONArray request = context.linkage.getJSONArray("request");
        LinkageAction action = request != null && request.contains(component.getId())
                ? LinkageAction.REQUEST : LinkageAction.REFRESH;
        if (delegate != null) {
            delegate.respondToLinkage(new LinkageEvent(action, component));
        }
    }

    /** Undoes the last change and shows the form as it was. */
    public void executeRollback() {
        if (context.rollback() && delegate != null && !context.components.isEmpty()) {
            delegate.respondToLinkage(new LinkageEvent(LinkageAction.REFRESH, context.components.get(0)));
        }
    }

    /** Every component (its own check) must pass; the address needs a selected address. */
    public ValidateResult validate() {
        for (ComponentBase component : context.components) {
            String message = component.getValidateContent();
            if (message != null) {
                return new ValidateResult(false, message);
            }
        }
        return new ValidateResult(true, null);
    }

    /** The form with the changed component named, for mtop.trade.adjustBuildOrder. */
    public String generateAsyncRequestDataWithZip(ComponentBase trigger) {
        JSONObject request = form();
        request.put("operator", trigger != null ? trigger.getId() : null);
        return request.toString();
    }

    /** The form as it is submitted, for mtop.trade.createOrder. */
    public String generateFinalSubmitDataWithZip() {
        JSONObject submit = new JSONObject();
        JSONObject data = new JSONObject();
        for (Map.Entry<String, ComponentBase> entry : context.index.entrySet()) {
            data.put(entry.getKey(), entry.getValue().convertToFinalSubmitData());
        }
        submit.put("data", data);
        JSONObject hierarchy = new JSONObject();
        hierarchy.put("root", context.root);
        hierarchy.put("structure", context.structure);
        submit.put("hierarchy", hierarchy);
        String text = submit.toString();
        context.recover();
        return text;
    }

    private JSONObject form() {
        JSONObject form = new JSONObject();
        JSONObject data = new JSONObject();
        for (Map.Entry<String, ComponentBase> entry : context.index.entrySet()) {
            data.put(entry.getKey(), entry.getValue().data);
        }
        form.put("data", data);
        JSONObject hierarchy = new JSONObject();
        hierarchy.put("root", context.root);
        hierarchy.put("structure", context.structure);
        form.put("hierarchy", hierarchy);
        form.put("linkage", context.linkage);
        return form;
    }
}
