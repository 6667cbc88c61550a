/* Stand-in for the maker's order SDK (trade component engine), written for this app: the root of
 * every component of the order and cart protocols. A component is a JSON object with its id, tag,
 * type ("biz", or a generic kind such as "label", "select", "toggle") and status ("normal",
 * "disable", "hidden") and the fields its getters read. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TMComponent {

    public JSONObject data;

    public TMComponent(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getId() {
        return data.getString("id");
    }

    public String getTag() {
        return data.getString("tag");
    }

    public ComponentType getType() {
        return ComponentType.getByDesc(data.getString("type"));
    }

    public ComponentStatus getStatus() {
        return ComponentStatus.getByDesc(data.getString("status"));
    }

    public String getTitle() {
        return data.getString("title");
    }

    @Override
    public String toString() {
        return "Component [id=" + getId() + ", tag=" + getTag() + ", type=" + getType() + "]";
    }
}
