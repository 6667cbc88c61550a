/* Stand-in for the maker's cart SDK (trade component engine), written for this app: one icon of a line: a
 * picture or a text. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class IconInfo {

    private final JSONObject json;

    public IconInfo(JSONObject json) {
        this.json = json;
    }

    public String getPic() {
        return json.getString("pic");
    }

    public String getText() {
        return json.getString("text");
    }
}
