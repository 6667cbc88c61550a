/*
 * Reads a group's title and the image string nested under its icon object, and appends both to the
 * base description.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OrderGroupComponent
  extends ComponentBase
{
  public OrderGroupComponent() {}
  
  public OrderGroupComponent(JSONObject json)
  {
    super(json);
  }
  
  public String getIcon()
  {
    JSONObject icon = this.data.getJSONObject("icon");
    // Without an icon object the icon is null instead of throwing.
    if (icon != null) {
      return icon.getString("image");
    }
    return null;
  }
  
  public String getTitle()
  {
    return this.data.getString("title");
  }
  
  @Override
  public String toString()
  {
    return super.toString() + " - OrderGroupComponent " + "[title=" + getTitle() + ", icon=" + getIcon() + "]";
  }
}
