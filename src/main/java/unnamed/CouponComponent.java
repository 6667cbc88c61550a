/*
 * Reads the coupon strings and the title from the component's JSON data.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CouponComponent
  extends ComponentBase
{
  public CouponComponent(JSONObject json)
  {
    super(json);
  }
  
  public List<String> getCoupon()
  {
    JSONArray coupons = this.data.getJSONArray("coupon");
    // A missing array and an empty array both return null rather than an empty list, so callers
    // must check for null.
    if ((coupons == null) || (coupons.isEmpty())) {
      return null;
    }
    ArrayList list = new ArrayList();
    Iterator iterator = coupons.iterator();
    while (iterator.hasNext()) {
      // Each entry is cast to String, so a non-string element throws ClassCastException.
      list.add((String)iterator.next());
    }
    return list;
  }
  
  public String getTitle()
  {
    return this.data.getString("title");
  }
}
