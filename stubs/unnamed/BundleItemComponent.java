/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the quantity part of a bundle. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundleItemComponent extends Component {

    public BundleItemComponent(JSONObject json) {
        super(json);
    }

    public long getQuantity() {
        return json.getLongValue("quantity");
    }
}
