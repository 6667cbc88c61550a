/*
 * Accessors for SKU id, title, status and area id; only the SKU id can be changed.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class SkuComponent extends Component{
    public SkuComponent(JSONObject json) {
		super(json);
	}

	public String getSkuId() {
		return json.getString("skuId");
	}
	public String getTitle() {
		return json.getString("title");
	}
	/**
	 * Puts the id into the held JSON object, replacing any earlier value, so the next getSkuId
	 * returns it.
	 */
	public void setSkuId(String skuId) {
		json.put("skuId", skuId);
	}
	public String getSkuStatus() {
		return json.getString("skuStatus");
	}
	public String getAreaId() {
		return json.getString("areaId");
	}
	@Override
	public String toString(){
		return super.toString() + " - SkuComponent [title=" + getTitle() + ",skuId=" + getSkuId() + ",skuStatus=" + getSkuStatus() + ",areaId=" + getAreaId() + "]";
	}
}
