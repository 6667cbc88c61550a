/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the price hint of a bundle
 * (the shop's coudan component). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BundlePriceComponent extends CoudanComponent {

    public BundlePriceComponent(JSONObject json) {
        super(json);
    }
}
