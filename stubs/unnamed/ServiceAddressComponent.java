/* Stand-in for the maker's order SDK (trade component engine), written for this app: the order's
 * service address (where a service such as installation is done); the page shows nothing of it yet. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ServiceAddressComponent extends ComponentBase {

    public ServiceAddressComponent(JSONObject json) {
        super(json);
    }
}
