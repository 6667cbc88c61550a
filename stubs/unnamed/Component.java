/* Stand-in for the maker's cart SDK (trade component engine), written for this app: one component
 * of the cart protocol: its JSON object (id, tag, status and the fields the getters read), its
 * parent in the hierarchy and its kind (BIZ from the server, SYNTHETIC for cells the app joins). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class Component {

    public JSONObject json;
    protected ComponentType type = ComponentType.BIZ;
    protected Component parent;

    public Component() {
        this(new JSONObject());
    }

    public Component(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getId() {
        return json.getString("id");
    }

    public String getTag() {
        return json.getString("tag");
    }

    public ComponentType getType() {
        return type;
    }

    public ComponentStatus2 getStatus() {
        return ComponentStatus2.getByDesc(json.getString("status"));
    }

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        return "Component [id=" + getId() + ", tag=" + getTag() + ", type=" + type + "]";
    }
}
