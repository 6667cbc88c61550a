/*
 * Reads a cart line's cart, item and SKU identifiers, its validity and reason from the JSON data,
 * and appends them to the base description.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class CartItemComponent
  extends ComponentBase
{
  public CartItemComponent() {}
  
  public CartItemComponent(JSONObject json)
  {
    super(json);
  }
  
  public String getCartId()
  {
    return this.data.getString("cartId");
  }
  
  public String getItemId()
  {
    return this.data.getString("itemId");
  }
  
  public String getSkuId()
  {
    return this.data.getString("skuId");
  }
  
  public boolean isValid()
  {
    Boolean valid = this.data.getBoolean("valid");
    // A missing valid key counts as valid, so only an explicit false marks the item invalid.
    if (valid != null) {
      return valid.booleanValue();
    }
    return true;
  }
  
  public String getReason()
  {
    return this.data.getString("reason");
  }
  
  @Override
  public String toString()
  {
    return super.toString() + " - ItemComponent " + "[itemId=" + getItemId() + ", skuId=" + getSkuId() + ", cartId=" + getCartId() + ", valid=" + isValid() + "]";
  }
}
