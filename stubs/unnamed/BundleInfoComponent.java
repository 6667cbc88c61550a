/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the title part of a bundle. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundleInfoComponent extends Component {

    public BundleInfoComponent(JSONObject json) {
        super(json);
    }

    public String getTitle() {
        return json.getString("title");
    }
}
