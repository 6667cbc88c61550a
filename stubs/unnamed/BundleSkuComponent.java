/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the price part of a bundle. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundleSkuComponent extends Component {

    public BundleSkuComponent(JSONObject json) {
        super(json);
    }

    public String getPriceTitle() {
        return json.getString("priceTitle");
    }
}
