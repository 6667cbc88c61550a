/* Stand-in for the maker's cart SDK (trade component engine), written for this app: what the last cart answer
 * holds: the components by id, the hierarchy, the components in order (output) and the page,
 * control and exclusion parameters. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartContext {

    JSONObject data = new JSONObject();
    JSONObject structure = new JSONObject();
    String root;
    JSONObject pageMeta;
    JSONObject controlParas;
    JSONObject excludes;
    final Map<String, Component> index = new LinkedHashMap<String, Component>();
    final List<Component> output = new ArrayList<Component>();

    public Map<String, Component> getIndex() {
        return index;
    }

    public List<Component> getOutput() {
        return output;
    }

    public JSONObject getStructure() {
        return structure;
    }

    public JSONObject getPageMeta() {
        return pageMeta;
    }

    public JSONObject getControlParas() {
        return controlParas;
    }

    public JSONObject getExcludes() {
        return excludes;
    }
}
