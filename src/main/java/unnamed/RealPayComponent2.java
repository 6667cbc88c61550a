/*
 * Reads and writes price and price title in the held JSON object; post title is read-only.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class RealPayComponent2 extends Component {
    public RealPayComponent2(JSONObject json) {
		super(json);
	}
	public long getPrice() {
		return json.getLongValue("price");
	}
	/**
	 * Writes straight into the held JSON object, so later getPrice calls and any other code
	 * reading that same object see the new value.
	 */
	public void setPrice(long price) {
		json.put("price", price);
	}
	public String getPriceTitle() {
		return json.getString("priceTitle");
	}
	public void setPriceTitle(String priceTitle) {
		json.put("priceTitle",priceTitle);
	}
	public String getPostTitle() {
		return json.getString("postTitle");
	}
	@Override
	public String toString(){
		return super.toString() + " - RealPayComponent [price=" + getPrice() + ",priceTitle=" + getPriceTitle() 
				+ ",postTitle=" + getPostTitle() + "]";
	}
}
