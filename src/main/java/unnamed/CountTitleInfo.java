/*
 * Wraps a JSON object that must not be null, reading an integer count from num and its label from
 * display.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class CountTitleInfo
{
  private JSONObject data;
  
  public CountTitleInfo(JSONObject data)
  {
    // Rejects null at construction so the getters never dereference a missing object.
    if (data == null) {
      throw new IllegalStateException();
    }
    this.data = data;
  }
  
  public int getNum()
  {
    return this.data.getIntValue("num");
  }
  
  public String getTitle()
  {
    return this.data.getString("display");
  }
}
