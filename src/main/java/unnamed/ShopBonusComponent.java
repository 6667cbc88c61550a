/*
 * Reads whether a coupon exists and the coupon link from the JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ShopBonusComponent extends Component {
    public ShopBonusComponent(JSONObject json) {
		super(json);
	}
	/**
	 * An absent key reads as false, and getCouponLink then returns null if its key is absent too.
	 */
	public boolean isHasCoupon() {
		return json.getBooleanValue("hasCoupon");
	}
	public String getCouponLink() {
		return json.getString("couponLink");
	}
	@Override
	public String toString(){
		return super.toString() + " - ShopBonusComponent [hasCoupon=" + isHasCoupon() + ",couponLink=" + getCouponLink() + "]";
	}
}
