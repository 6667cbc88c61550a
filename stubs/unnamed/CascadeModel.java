/* Stand-in for the maker's order SDK (trade component engine), written for this app: a foldable section of the
 * form; folding it shows or hides the components under it. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class CascadeModel extends ComponentBase {

    public CascadeModel(JSONObject json) {
        super(json);
    }

    public boolean isExpand() {
        return data.getBooleanValue("expand");
    }

    public void fold() {
        data.put("expand", false);
    }

    public void unfold() {
        data.put("expand", true);
    }
}
