/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the quantity part
 * of a bundle row. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundleQuantityComponent extends Component {

    public BundleQuantityComponent(JSONObject json) {
        super(json);
    }
}
