/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the weight part
 * of a bundle row. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundleWeightComponent extends Component {

    public BundleWeightComponent(JSONObject json) {
        super(json);
    }
}
