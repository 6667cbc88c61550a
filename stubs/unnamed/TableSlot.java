/* Stand-in for the maker's order SDK (trade component engine), written for this app: one cell of a table. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TableSlot {

    private final JSONObject json;

    public TableSlot(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getValue() {
        return json.getString("value");
    }

    public TextStyle2 getTextStyle() {
        return new TextStyle2(json.getJSONObject("css"));
    }
}
