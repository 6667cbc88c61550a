/* Stand-in for the maker's cart SDK (trade component engine), written for this app: a shop heading; checking it
 * checks the shop's valid lines. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShopComponent extends Component {

    public ShopComponent(JSONObject json) {
        super(json);
    }

    public String getShopId() {
        return json.getString("shopId");
    }

    public long getSellerId() {
        return json.getLongValue("sellerId");
    }

    public String getTitle() {
        return json.getString("title");
    }

    public String getShopName() {
        return json.getString("shopName");
    }

    public String getShopHost() {
        return json.getString("shopHost");
    }

    public boolean isChecked() {
        return json.getBooleanValue("checked");
    }

    public boolean isShowCheckBox() {
        Boolean show = json.getBoolean("showCheckBox");
        return show == null || show;
    }

    public void setChecked(boolean checked, String bizVersion) {
        json.put("checked", checked);
        List<ItemComponent> items = new ArrayList<ItemComponent>();
        for (ItemComponent item : CartManager.getInstance().getParseModule().getAllValidItemComponents()) {
            for (Component up = item.getParent(); up != null; up = up.getParent()) {
                if (up == this) {
                    item.json.put("checked", checked);
                    items.add(item);
                    break;
                }
            }
        }
        CartOperations.check(items, bizVersion);
    }

    @Override
    public String toString() {
        return super.toString() + " - ShopComponent [shopId=" + getShopId() + ", title=" + getTitle() + "]";
    }
}
