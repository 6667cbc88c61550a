/* Stand-in for the maker's cart SDK (trade component engine), written for this app: a group of lines; the server
 * sends the lines it cannot sell in one bundle with valid false. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundleComponent extends Component {

    public BundleComponent(JSONObject json) {
        super(json);
    }

    public boolean isValid() {
        Boolean valid = json.getBoolean("valid");
        return valid == null || valid;
    }

    public int getInvalidCount() {
        return json.getIntValue("invalidCount");
    }

    public String getInvalidTitle() {
        return json.getString("invalidTitle");
    }
}
