/*
 * Reads the payable price and quantity as strings and appends them to the base description.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class RealPayComponent
  extends ComponentBase
{
  public RealPayComponent(JSONObject json)
  {
    super(json);
  }
  
  public String getPrice()
  {
    return this.data.getString("price");
  }
  
  public String getQuantity()
  {
    return this.data.getString("quantity");
  }
  
  @Override
  public void setQuark(String quark)
  {
    // The quark is kept in extraData and also overwrites price, so getPrice returns it afterwards.
    this.extraData.put("quark", quark);
    this.data.put("price", quark);
  }
  
  @Override
  public String toString()
  {
    return super.toString() + " - RealPayComponent " + "[price=" + getPrice() + ", quantity=" + getQuantity() + "]";
  }
}
