/*
 * Read-only accessors over an item's JSON object: shop, seller, link, title, picture and price
 * strings, plus three boolean flags. Each getter looks its key up on every call, so nothing is
 * cached.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ItemInfoComponent extends Component{
    public ItemInfoComponent(JSONObject json) {
		super(json);
	}

	public String getShopName() {
		// String getters return null when their key is absent.
		return json.getString("shopName");
	}
	public String getSellerNick() {
		return json.getString("sellerNick");
	}
	public String getItemURL() {
		return json.getString("itemURL");
	}
	public String getTitle() {
		return json.getString("title");
	}
	public String getEnsure() {
		return json.getString("ensure");
	}
	public String getPic() {
		return json.getString("pic");
	}
	/**
	 * The unit price as the order form shows it (text such as "199.00").
	 */
	public String getPrice() {
		return json.getString("price");
	}
	/**
	 * The flag getters use getBooleanValue, so an absent or null key reads as false.
	 */
	public boolean isDouble11() {
		return json.getBooleanValue("isDouble11");
	}
	public boolean isIs38() {
		return json.getBooleanValue("is38");
	}
	public boolean isDouble12(){
		return json.getBooleanValue("isDouble12");
	}
	@Override
	public String toString(){
		// Price is left out of this summary string.
		return super.toString() + " - ItemInfoComponent [shopName=" + getShopName() + ", sellerNick=" + getSellerNick() 
				+ ", itemURL=" + getItemURL() + ", title=" + getTitle() + ", ensure=" + getEnsure() + ", pic=" + getPic() + ", isDouble11=" + isDouble11() 
				+ ", is38=" + isIs38() + ", isDouble12=" + isDouble12() + "]";
	}
}
