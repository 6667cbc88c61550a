/* Stand-in for the maker's cart SDK (trade component engine), written for this app: a shop's promotion lines. */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PromotionComponent extends Component {

    public PromotionComponent(JSONObject json) {
        super(json);
    }

    public List<String> getTitles() {
        List<String> titles = new ArrayList<String>();
        JSONArray array = json.getJSONArray("titles");
        if (array != null) {
            for (Object title : array) {
                titles.add(String.valueOf(title));
            }
        }
        return titles;
    }
}
