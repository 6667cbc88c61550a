/* Stand-in for the maker's order SDK (trade component engine), written for this app: a tip in the form: text
 * (html), a picture or a link. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TipsModel extends ComponentBase {

    public TipsModel(JSONObject json) {
        super(json);
    }

    public TipsType getTipsType() {
        String type = data.getString("tipsType");
        return "img".equals(type) ? TipsType.IMG : "url".equals(type) ? TipsType.URL : TipsType.HTML;
    }

    public String getResource() {
        return data.getString("resource");
    }
}
