/*
 * Wraps a JSON object as a component with no behaviour beyond its base class.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class PlainComponent
  extends ComponentBase
{
  public PlainComponent(JSONObject json)
  {
    super(json);
  }
}
