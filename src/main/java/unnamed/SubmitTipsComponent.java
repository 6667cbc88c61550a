/*
 * Exposes the submit title and the tip message, extra text and link from the component's JSON
 * data. Each is read as a string and is null when its key is absent.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class SubmitTipsComponent
  extends ComponentBase
{
  public SubmitTipsComponent(JSONObject json)
  {
    super(json);
  }
  
  public String getSubmitTitle()
  {
    return this.data.getString("submitTitle");
  }
  
  public String getTipsMore()
  {
    return this.data.getString("tipsMore");
  }
  
  public String getTipsMsg()
  {
    return this.data.getString("tipsMsg");
  }
  
  public String getTipsUrl()
  {
    return this.data.getString("tipsUrl");
  }
}
