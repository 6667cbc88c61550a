/* Stand-in for the maker's order SDK (trade component engine), written for this app: the delivery address of the
 * order: the buyer's addresses (options) and the chosen one (selectedId); choosing another one
 * asks the server to adjust the order. */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddressComponent extends ComponentBase {

    public AddressComponent(JSONObject json) {
        super(json);
    }

    public List<AddressOption> getOptions() {
        List<AddressOption> options = new ArrayList<AddressOption>();
        JSONArray array = data.getJSONArray("options");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                options.add(new AddressOption(array.getJSONObject(i)));
            }
        }
        return options;
    }

    public String getSelectedId() {
        return data.getString("selectedId");
    }

    public void setSelectedId(String selectedId) {
        final String old = getSelectedId();
        if (selectedId == null || selectedId.equals(old)) {
            return;
        }
        change("selectedId", old, selectedId);
    }

    @Override
    public String getValidateContent() {
        return getSelectedId() == null ? "请选择收货地址" : null;
    }
}
