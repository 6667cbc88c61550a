/*
 * Read-only title string and long value from a weight block.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class WeightComponent extends Component {
    public WeightComponent(JSONObject json) {
		super(json);
	}

	public String getTitle(){
		return json.getString("title");
	}
	/**
	 * A missing or null value reads as 0.
	 */
	public long getValue(){
		return json.getLongValue("value");
	}
	@Override
	public String toString(){
		return super.toString() + " - WeightComponent [title=" + getTitle() + ",value=" + getValue() + "]";
	}
}
