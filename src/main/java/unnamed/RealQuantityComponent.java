/*
 * Holds one int under the key "value"; the setter overwrites it in the JSON object, so the next
 * getValue returns it.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 商品数量组件
 */
public class RealQuantityComponent extends Component {
    public RealQuantityComponent(JSONObject json) {
		super(json);
	}

	public int getValue() {
		// A missing or null value reads as 0.
		return json.getIntValue("value");
	}
	public void setValue(int value) {
		json.put("value", value);
	}
	@Override
	public String toString(){
		return super.toString() + " - RealQuantityComponent [value=" + getValue() + "]";
	}
}
