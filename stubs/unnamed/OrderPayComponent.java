/* Stand-in for the maker's order SDK (trade component engine), written for this app: what one shop's order costs
 * (price and quantity as text, weight). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OrderPayComponent extends ComponentBase {

    public OrderPayComponent(JSONObject json) {
        super(json);
    }

    public String getPrice() {
        return data.getString("price");
    }

    public String getQuantity() {
        return data.getString("quantity");
    }

    public String getWeight() {
        return data.getString("weight");
    }
}
