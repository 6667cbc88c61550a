/* Stand-in for the maker's cart SDK (trade component engine), written for this app: a cart line. Checking it
 * is sent to the server (CartOperations.check), which answers the new totals. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

public class ItemComponent extends Component {

    public ItemComponent(JSONObject json) {
        super(json);
    }

    public String getCartId() {
        return json.getString("cartId");
    }

    public String getItemId() {
        return json.getString("itemId");
    }

    public String getSkuId() {
        return json.getString("skuId");
    }

    public long getQuantity() {
        return json.getLongValue("quantity");
    }

    public void setQuantity(long quantity) {
        json.put("quantity", quantity);
    }

    /** A missing "valid" counts as valid. */
    public boolean isValid() {
        Boolean valid = json.getBoolean("valid");
        return valid == null || valid;
    }

    public boolean isChecked() {
        return json.getBooleanValue("checked");
    }

    public boolean isShowCheckBox() {
        Boolean show = json.getBoolean("showCheckBox");
        return show == null || show;
    }

    /** Marks the line and sends the change; bizVersion goes with the request as its ttid. */
    public void setChecked(boolean checked, String bizVersion) {
        json.put("checked", checked);
        CartOperations.check(Collections.<ItemComponent>singletonList(this), bizVersion);
    }

    public String getCodeMsg() {
        return json.getString("codeMsg");
    }

    public String getExclude() {
        return json.getString("exclude");
    }

    public String getMutex() {
        return json.getString("mutex");
    }

    public String getToBuy() {
        return json.getString("toBuy");
    }

    public String getH5CartParam() {
        return json.getString("cartParam");
    }

    public String getInvalidItemParamId() {
        return json.getString("invalidItemParamId");
    }

    @Override
    public String toString() {
        return super.toString() + " - ItemComponent [cartId=" + getCartId() + ", itemId=" + getItemId()
                + ", quantity=" + getQuantity() + ", checked=" + isChecked() + "]";
    }
}
