/* Stand-in for the maker's order SDK (trade component engine), written for this app: a date choice between a
 * first and a last day ({beginDate, endDate, selectedDate} as "yyyy-MM-dd"). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatePickerBase {

    protected final JSONObject data;
    protected String title;
    protected long beginDate;
    protected long endDate;
    protected long selectedDate;

    public DatePickerBase(JSONObject json) throws ParseException {
        this.data = json != null ? json : new JSONObject();
        this.title = data.getString("title");
        this.beginDate = parse(data.getString("beginDate"));
        this.endDate = parse(data.getString("endDate"));
        this.selectedDate = parse(data.getString("selectedDate"));
    }

    static long parse(String date) throws ParseException {
        return date != null ? format().parse(date).getTime() : 0;
    }

    static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    }

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(long date) {
        selectedDate = date;
        data.put("selectedDate", format().format(new Date(date)));
    }

    public String getSelectedDateText() {
        return selectedDate != 0 ? format().format(new Date(selectedDate)) : null;
    }
}
