/* Stand-in for the maker's order SDK (trade component engine), written for this app: a date field of the form. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.Date;

public class DateModel extends ComponentBase {

    public DateModel(JSONObject json) {
        super(json);
    }

    private long date(String key) {
        try {
            return DatePickerBase.parse(data.getString(key));
        } catch (ParseException e) {
            return 0;
        }
    }

    public long getBeginDate() {
        return date("beginDate");
    }

    public long getEndDate() {
        return date("endDate");
    }

    public long getSelectedDate() {
        return date("selectedDate");
    }

    public void setSelectedDate(long date) {
        data.put("selectedDate", DatePickerBase.format().format(new Date(date)));
        postSetNotification();
        notifyLinkageDelegate();
    }

    public String getSelectedDateText() {
        return data.getString("selectedDate");
    }
}
