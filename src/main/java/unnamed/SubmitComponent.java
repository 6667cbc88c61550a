/*
 * Exposes only the title string, which is null when the key is absent.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class SubmitComponent extends Component {
    public SubmitComponent(JSONObject json) {
		super(json);
	}
	public String getTitle() {
		return json.getString("title");
	}
	@Override
	public String toString(){
		return super.toString() + " - SubmitComponent [title=" + getTitle() + "]";
	}
}
