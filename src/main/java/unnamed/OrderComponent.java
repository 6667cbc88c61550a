/*
 * Read-only accessors over an order's JSON: price and seller id as longs, order type and id as
 * strings, and two flags.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OrderComponent extends Component {
    public OrderComponent(JSONObject json) {
		super(json);
	}
	/**
	 * A missing key gives 0 here and in getSellerId.
	 */
	public long getPrice(){
		return json.getLongValue("price");
	}
	public long getSellerId(){
		return json.getLongValue("sellerId");
	}
	/**
	 * Reads the JSON key "type", not "orderType".
	 */
	public String getOrderType(){
		return json.getString("type");
	}
	public String getOrderId(){
		return json.getString("orderId");
	}
	/**
	 * Both flag getters return false when their key is absent.
	 */
	public boolean getIsRelationItem(){
		return json.getBooleanValue("isRelationItem");
	}
	public boolean getRejectFavor(){
		return json.getBooleanValue("rejectFavor");
	}
	@Override
	public String toString(){
		return super.toString() + " - OrderComponent [price=" + getPrice() + ",sellerId=" + getSellerId() + ",orderType=" + getOrderType() 
				+ ",orderId=" + getOrderId() + ",getIsRelationItem=" + getIsRelationItem() + ",getRejectFavor=" + getRejectFavor() + "]";
	}
}
