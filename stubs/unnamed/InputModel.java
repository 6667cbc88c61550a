/* Stand-in for the maker's order SDK (trade component engine), written for this app: a text field of the form
 * (e.g. a message to the seller). */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InputModel extends ComponentBase {

    public InputModel(JSONObject json) {
        super(json);
    }

    public String getValue() {
        return data.getString("value");
    }

    public void setValue(String value) {
        data.put("value", value);
        postSetNotification();
    }

    public String getPlaceholder() {
        return data.getString("placeholder");
    }

    /** The field's attributes ("attr": ["mask", ...]). */
    public List<InputAttr> getAttr() {
        List<InputAttr> attrs = new ArrayList<InputAttr>();
        JSONArray array = data.getJSONArray("attr");
        if (array != null) {
            for (Object attr : array) {
                if ("mask".equals(attr)) {
                    attrs.add(InputAttr.MASK);
                }
            }
        }
        return attrs;
    }
}
