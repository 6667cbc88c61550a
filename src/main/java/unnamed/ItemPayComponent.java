/*
 * Read-only accessors over a payment block's JSON: four long amounts (price, favorable price,
 * total favorable price and quantity), three title strings and one flag. Values are read straight
 * from the object on every call.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ItemPayComponent extends Component {
    public ItemPayComponent(JSONObject json) {
		super(json);
	}

	/**
	 * The numeric getters use getLongValue, so a missing key reads as 0 rather than throwing.
	 */
	public long getPrice() {
		return json.getLongValue("price");
	}
	public long getTotalFavorablePrice() {
		return json.getLongValue("totalFavorablePrice");
	}
	public long getQuantity() {
		return json.getLongValue("quantity");
	}
	public long getFavorablePrice() {
		return json.getLongValue("favorablePrice");
	}
	/**
	 * Title getters return null when their key is absent.
	 */
	public String getPriceTitle(){
		return json.getString("priceTitle");
	}
	public String getFavorablePriceTitle(){
		return json.getString("favorablePriceTitle");
	}
	public String getTotalFavorablePriceTitle(){
		return json.getString("totalFavorablePriceTitle");
	}
	/**
	 * Reads as false when the key is absent.
	 */
	public boolean isWapVIP(){
		return json.getBooleanValue("isWapVIP");
	}
	
	@Override
	public String toString(){
		return super.toString() + " - ItemPayComponent [totalFavorablePrice=" + getTotalFavorablePrice() + ",price=" + getPrice() 
				+ ",quantity=" + getQuantity() + ",favorablePrice=" + getFavorablePrice() 
				+ ",priceTitle=" + getPriceTitle() + ",favorablePriceTitle=" + getFavorablePriceTitle() 
				+ ",totalFavorablePriceTitle=" + getTotalFavorablePriceTitle() + ",isWapVIP=" + isWapVIP() + "]";
	}
}
