/*
 * Builds an option from JSON and, when that JSON holds a datePicker object, a PeriodDatePicker
 * from it. Otherwise the picker stays null and enableDatePicker reports false.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;

public class OptionWithDatePicker
  extends Option
{
  private PeriodDatePicker datePicker;
  
  public OptionWithDatePicker(JSONObject json)
    throws ParseException
  {
    super(json);
    // The parameter is reused for the nested object, and a ParseException from the picker
    // propagates out of this constructor.
    json = json.getJSONObject("datePicker");
    if (json != null) {
      this.datePicker = new PeriodDatePicker(json);
    }
  }
  
  public boolean enableDatePicker()
  {
    return this.datePicker != null;
  }
  
  public PeriodDatePicker getDatePicker()
  {
    return this.datePicker;
  }
  
  @Override
  public String toString()
  {
    return "[id=" + getId() + ", name=" + getName() + ", value=" + getValue() + ", enableDatePicker=" + enableDatePicker() + ", datePicker=" + getDatePicker() + "]";
  }
}
