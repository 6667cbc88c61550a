/*
 * Read-only value, title and checked state from the component's JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ReduceItemComponent extends Component {
    public ReduceItemComponent(JSONObject json) {
		super(json);
	}
	/**
	 * A missing value gives 0 and a missing checked key gives false.
	 */
	public int getValue() {
		return json.getIntValue("value");
	}
	public String getTitle() {
		return json.getString("title");
	}
	public boolean isChecked() {
		return json.getBooleanValue("checked");
	}
	@Override
	public String toString(){
		return super.toString() + " - ReduceItemComponent [value=" + getValue() + ",title=" + getTitle() + ",checked=" + isChecked() + "]";
	}
}
