/* Stand-in for the maker's cart SDK (trade component engine), written for this app: what goes to the order
 * page: the cart ids of the checked valid lines. */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SubmitModule {

    CartContext context;

    /** Null before the first answer. */
    public JSONObject generateFinalSubmitData() {
        if (context == null) {
            return null;
        }
        JSONArray cartIds = new JSONArray();
        for (ItemComponent item : CartManager.getInstance().getAllCheckedValidItemComponents()) {
            cartIds.add(item.getCartId());
        }
        JSONObject data = new JSONObject();
        data.put("cartIds", cartIds);
        return data;
    }
}
