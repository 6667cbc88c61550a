/*
 * Read-only value, title and checked state taken from the component's JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class StockItemComponent extends Component {

    public StockItemComponent(JSONObject json) {
		super(json);
	}

	/**
	 * A missing value reads as 0 and a missing checked key as false.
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
		return super.toString() + " - StockItemComponent [value=" + getValue() + ",title=" + getTitle() + ",checked=" + isChecked() + "]";
	}
}
