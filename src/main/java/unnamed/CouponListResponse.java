/*
 * Parses a coupon list reply: ApiResponse hands over the "data" object, and each entry of its
 * "result" array becomes a ShopCoupon, kept in array order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListResponse extends ApiResponse {
    public List<ShopCoupon> coupons;

    public CouponListResponse(byte[] data) {
        super(data);
    }

    @Override
    protected void parseData(JSONObject data) {
        // coupons stays null when data has no "result" key, and it is an empty list when "result"
        // is present but is not an array.
        if (data != null && data.has("result")) {
            coupons  = new ArrayList<>();
            JSONArray couponsJsonArray = data.optJSONArray("result");
            for (int index = 0; couponsJsonArray != null && index < couponsJsonArray.length(); index++) {
                JSONObject couponJsonObject = couponsJsonArray.optJSONObject(index);
                ShopCoupon coupon = new ShopCoupon();
                // Missing fields take the opt defaults: zero for numbers, false for canApply and
                // an empty string for text.
                coupon.type = couponJsonObject.optInt("type");
                coupon.activityId = couponJsonObject.optLong("activityId");
                coupon.bonusName = couponJsonObject.optString("bonusName");
                coupon.desc = couponJsonObject.optString("desc");
                coupon.discountFee = couponJsonObject.optString("discountFee");
                coupon.validTime = couponJsonObject.optString("validTime");
                coupon.canApply = couponJsonObject.optBoolean("canApply");
                coupon.ownNum = couponJsonObject.optInt("ownNum");
                coupon.source = couponJsonObject.optInt("source");
                coupons.add(coupon);
            }
        }
    }
}
