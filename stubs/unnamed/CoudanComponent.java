/* Stand-in for the maker's cart SDK (trade component engine), written for this app: a shop's "add more to get
 * the discount" hint. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class CoudanComponent extends Component {

    public CoudanComponent(JSONObject json) {
        super(json);
    }

    public String getTitle() {
        return json.getString("title");
    }

    public String getUrl() {
        return json.getString("url");
    }
}
