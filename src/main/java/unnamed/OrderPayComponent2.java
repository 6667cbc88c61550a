/*
 * Read-only price and price title for an order's pay block.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OrderPayComponent2 extends Component{
    public OrderPayComponent2(JSONObject json) {
		super(json);
	}
	/**
	 * A missing price reads as 0.
	 */
	public long getPrice(){
		return json.getLongValue("price");
	}
	public String getPriceTitle(){
		return json.getString("priceTitle");
	}
	@Override
	public String toString(){
		// The label printed here is OrderPayComponent.
		return super.toString() + " - OrderPayComponent [price=" + getPrice() + ",priceTitle=" + getPriceTitle() + "]";
	}
}
