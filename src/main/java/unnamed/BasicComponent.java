/*
 * Wraps a JSON object as a component with no behaviour beyond its base class.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BasicComponent
  extends ComponentBase
{
  public BasicComponent(JSONObject json)
  {
    super(json);
  }
}
