/* Stand-in for the maker's order SDK (trade component engine), written for this app: a component
 * of the order form; its "data" is the component's JSON (the same object as Component.json). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ComponentBase extends Component {

    public JSONObject data;

    public ComponentBase() {
        this(new JSONObject());
    }

    public ComponentBase(JSONObject json) {
        super(json);
        this.data = this.json;
    }

    public String getTitle() {
        return data.getString("title");
    }

    /** A missing "editable" counts as editable. */
    public boolean isEditable() {
        Boolean editable = data.getBoolean("editable");
        return editable == null || editable;
    }

    /** Tells the engine that a field was set (the form is sent again on the next adjust). */
    public void postSetNotification() {
        ComponentManager.getInstance().changed(this);
    }

    /** Hands the change to the page (the linkage delegate) when the component asks for it. */
    public void notifyLinkageDelegate() {
        ComponentManager.getInstance().notifyLinkage(this);
    }
}
