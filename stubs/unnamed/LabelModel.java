/* Stand-in for the maker's order SDK (trade component engine), written for this app: a line of text in the form. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class LabelModel extends ComponentBase {

    public LabelModel(JSONObject json) {
        super(json);
    }

    public String getValue() {
        return data.getString("value");
    }

    public TextStyle2 getTextStyle() {
        return new TextStyle2(data.getJSONObject("css"));
    }
}
