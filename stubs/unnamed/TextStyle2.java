/* Stand-in for the maker's order SDK (trade component engine), written for this app: how a text is shown. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TextStyle2 {

    private final JSONObject json;

    public TextStyle2(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getColor() {
        return json.getString("color");
    }

    public boolean isBold() {
        return json.getBooleanValue("bold");
    }

    public boolean isItalic() {
        return json.getBooleanValue("italic");
    }
}
