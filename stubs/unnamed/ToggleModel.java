/* Stand-in for the maker's order SDK (trade component engine), written for this app: an on/off switch of the form. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ToggleModel extends ComponentBase {

    public ToggleModel(JSONObject json) {
        super(json);
    }

    public String getName() {
        return data.getString("name");
    }

    public boolean isChecked() {
        return data.getBooleanValue("checked");
    }

    public void setChecked(boolean checked) {
        change("checked", isChecked(), checked);
    }
}
