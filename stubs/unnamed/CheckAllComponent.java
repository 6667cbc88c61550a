/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the "check all" box of the
 * cart's footer; checking it checks every valid line. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class CheckAllComponent extends Component {

    public CheckAllComponent(JSONObject json) {
        super(json);
    }

    public boolean isChecked() {
        return json.getBooleanValue("checked");
    }

    public void setChecked(boolean checked, String bizVersion) {
        json.put("checked", checked);
        List<ItemComponent> items = CartManager.getInstance().getParseModule().getAllValidItemComponents();
        for (ItemComponent item : items) {
            item.json.put("checked", checked);
        }
        CartOperations.check(items, bizVersion);
    }
}
