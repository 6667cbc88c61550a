package unnamed;

import com.alibaba.fastjson.JSONObject;

public class QuantityComponent extends Component {
    public QuantityComponent(JSONObject json) {
		super(json);
	}
	public long getQuantity() {
		return json.getLongValue("quantity");
	}
	/**
	 * Writes into the backing JSON, so later reads and toString see the new value.
	 */
	public void setQuantity(long quantity) {
		json.put("quantity", quantity);
	}
	/**
	 * max is read as a long but min and multiple as ints. All three read 0 when missing.
	 */
	public long getMax() {
		return json.getLongValue("max");
	}
	public int getMin() {
		return json.getIntValue("min");
	}
	public int getMultiple() {
		return json.getIntValue("multiple");
	}
	public String getTitle(){
		return json.getString("title");
	}
	@Override
	public String toString(){
		return super.toString() + " - QuantityComponent [quantity=" + getQuantity() + ",max=" + getMax() + ",min=" + getMin() + ",multiple=" + getMultiple() + ",title=" + getTitle() + "]";
	}
}
