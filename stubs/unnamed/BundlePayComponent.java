/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the pay part
 * of a bundle row. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundlePayComponent extends Component {

    public BundlePayComponent(JSONObject json) {
        super(json);
    }
}
