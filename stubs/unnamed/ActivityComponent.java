/* Stand-in for the maker's order SDK (trade component engine), written for this app: a promotion of the order. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ActivityComponent extends ComponentBase {

    public ActivityComponent(JSONObject json) {
        super(json);
    }

    public String getName() {
        return data.getString("name");
    }
}
