/* Stand-in for the maker's order SDK (trade component engine), written for this app: the icons of an item line
 * ({iconExtList: [{title}]}). */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ItemIcons {

    private final JSONObject json;

    public ItemIcons(JSONObject json) {
        this.json = json;
    }

    public List<IconExt> getIconExtList() {
        List<IconExt> list = new ArrayList<IconExt>();
        JSONArray array = json.getJSONArray("iconExtList");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(new IconExt(array.getJSONObject(i)));
            }
        }
        return list;
    }

    public static class IconExt {
        private final JSONObject json;

        public IconExt(JSONObject json) {
            this.json = json;
        }

        public String getTitle() {
            return json.getString("title");
        }
    }
}
