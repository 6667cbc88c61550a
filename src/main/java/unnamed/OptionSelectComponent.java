/*
 * Specialises the option-select base for options that may carry a period date picker. The base's
 * createItem and toOptionId delegate to the typed createOption and getOptionId. Prices and the
 * display name come from the looked-up or selected option. Before final submission the title is
 * recorded as a recovery entry in the shared context and removed from the data, and then the base
 * builds the payload.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;

public class OptionSelectComponent
  extends OptionSelectBase<OptionWithDatePicker>
{
  public OptionSelectComponent() {}
  
  public OptionSelectComponent(JSONObject json)
  {
    super(json);
  }
  
  protected OptionWithDatePicker createOption(JSONObject json)
    throws ParseException
  {
    return new OptionWithDatePicker(json);
  }
  
  protected String getOptionId(OptionWithDatePicker option)
  {
    return option.getId();
  }
  
  @Override
  protected String getPriceById(String id)
  {
    OptionWithDatePicker option = (OptionWithDatePicker)getOptionById(id);
    if (option == null) {
      // An unknown id and a missing or empty price both fall back to "0.00", so callers always get
      // a price string.
      return "0.00";
    }
    String price = option.getPrice();
    if ((price == null) || (price.isEmpty())) {
      return "0.00";
    }
    return price;
  }
  
  public String getSelectedOptionName()
  {
    Object selected = (OptionWithDatePicker)getSelectedOption();
    if (selected != null)
    {
      String name = ((OptionWithDatePicker)selected).getName();
      if (!((OptionWithDatePicker)selected).enableDatePicker()) {
        return name;
      }
      // When the option has a date picker, the name is followed by a space and the picker's
      // selected date text.
      selected = ((OptionWithDatePicker)selected).getDatePicker();
      return name + " " + ((PeriodDatePicker)selected).getSelectedDateText();
    }
    return null;
  }
  
  @Override
  protected Object createItem(JSONObject json)
    throws ParseException
  {
    return createOption(json);
  }
  
  @Override
  protected String toOptionId(Object option)
  {
    return getOptionId((OptionWithDatePicker)option);
  }
  
  @Override
  public JSONObject convertToFinalSubmitData()
  {
    ComponentManager.getInstance().getContext().addRecoveryEntry(this.data, "title", getTitle());
    // Recording the entry first keeps the title restorable after it is stripped from the submitted
    // data.
    this.data.remove("title");
    return super.convertToFinalSubmitData();
  }
}
