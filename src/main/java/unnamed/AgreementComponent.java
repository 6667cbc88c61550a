/*
 * Reads and writes an agreement flag in the component's JSON data, and reads the terms text, title
 * and link as strings.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class AgreementComponent
  extends ComponentBase
{
  public AgreementComponent(JSONObject json)
  {
    super(json);
  }
  
  public boolean isAgree()
  {
    return this.data.getBooleanValue("agree");
  }
  
  public void setAgree(boolean agree)
  {
    this.data.put("agree", Boolean.valueOf(agree));
  }
  
  @Override
  protected String getValidateContent()
  {
    // Validation content is the flag as text, so a missing agree key reads as false and yields
    // "false".
    if (isAgree()) {
      return "true";
    }
    return "false";
  }
  
  public String getSimpleTerms()
  {
    return this.data.getString("simpleTerms");
  }
  
  public String getTitle()
  {
    return this.data.getString("title");
  }
  
  public String getUrl()
  {
    return this.data.getString("url");
  }
}
