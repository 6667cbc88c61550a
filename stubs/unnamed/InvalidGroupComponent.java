/* Stand-in for the maker's order SDK (trade component engine), written for this app: the items that cannot be bought. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class InvalidGroupComponent extends ComponentBase {

    public InvalidGroupComponent(JSONObject json) {
        super(json);
    }
}
