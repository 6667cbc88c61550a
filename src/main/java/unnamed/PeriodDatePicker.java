/*
 * Extends the base date picker with a list of periods and a pay-time hint. The constructor copies
 * the periods array into a list and turns payTimeTip into a SimpleDateFormat pattern.
 * getPayTimeTips moves a date back by wayDay days and formats it. The chosen period is stored
 * under selectedPeriods and is added after the base selected date text.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PeriodDatePicker
  extends DatePickerBase
{
  private String payTimeFormat;
  private List<String> periods;
  
  public PeriodDatePicker(JSONObject json)
    throws ParseException
  {
    super(json);
    Object items = this.data.getJSONArray("periods");
    // Periods stays null when the array is missing or empty, and getSelectedPeriods then returns
    // null.
    if ((items != null) && (!((JSONArray)items).isEmpty()))
    {
      this.periods = new ArrayList(((JSONArray)items).size());
      items = ((JSONArray)items).iterator();
      while (((Iterator)items).hasNext()) {
        this.periods.add((String)((Iterator)items).next());
      }
    }
    this.payTimeFormat = json.getString("payTimeTip");
    if ((this.payTimeFormat != null) && (!this.payTimeFormat.isEmpty()))
    {
      // turn the {m}/{d} placeholders into SimpleDateFormat pattern letters
      this.payTimeFormat = this.payTimeFormat.replace("{m}", "M");
      this.payTimeFormat = this.payTimeFormat.replace("{d}", "d");
    }
  }
  
  public List<String> getPeriods()
  {
    return this.periods;
  }
  
  public String getPayTimeTips(Date date)
  {
    String tips = null;
    // A null date yields null without touching the format.
    if (date != null)
    {
      if (this.payTimeFormat == null) {
        return null;
      }
      // A missing wayDay reads as 0 and leaves the date unchanged. For example, wayDay 3 turns the
      // 10th into the 7th, and Calendar.add carries the change across month and year boundaries.
      int wayDay = this.data.getIntValue("wayDay");
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      calendar.add(Calendar.DAY_OF_YEAR, -wayDay);
      // A new formatter is built on each call from the converted pattern.
      tips = new SimpleDateFormat(this.payTimeFormat).format(calendar.getTime());
    }
    return tips;
  }
  
  @Override
  public String getSelectedDateText()
  {
    String dateText = super.getSelectedDateText();
    String result = dateText;
    String period = getSelectedPeriods();
    if ((dateText != null) && (period != null)) {
      // The chosen period is appended only when the base date text and the period are non-null.
      result = dateText + " " + period;
    }
    return result;
  }
  
  public String getSelectedPeriods()
  {
    String selected = null;
    if ((this.periods != null) && (!this.periods.isEmpty()))
    {
      selected = this.data.getString("selectedPeriods");
      // A missing stored value, or one not in the list, falls back to the first period. For
      // example, periods [am, pm] with a stored "night" yields "am".
      if ((selected == null) || (this.periods.indexOf(selected) == -1)) {
        selected = (String)this.periods.get(0);
      }
    }
    return selected;
  }
  
  public void setSelectedPeriods(String periods)
  {
    // The value is not checked against the list here; an unknown value is replaced by the first
    // period when read.
    this.data.put("selectedPeriods", periods);
  }
  
  @Override
  public String toString()
  {
    return "[title=" + this.title + ", selectedDate=" + this.selectedDate + ", beginDate=" + this.beginDate + ", endDate=" + this.endDate + ", periods=" + this.periods + "]";
  }
}
