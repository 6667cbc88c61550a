/* Stand-in for the maker's order SDK (trade component engine), written for this app: the installment choice of the
 * order: on or off (checked), the number of periods (num) among the options, and a warning when
 * the order does not qualify (valid false). */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ComponentData extends ComponentBase {

    /** Kept for the page's reloads; the stand-in parses every answer whole. */
    public static boolean preserveState;
    public static boolean forceRefresh;

    public enum CoType {
        NORMAL, TRY_AND_BUY
    }

    public ComponentData(JSONObject json) {
        super(json);
    }

    public boolean isChecked() {
        return data.getBooleanValue("checked");
    }

    public void setChecked(boolean checked) {
        change("checked", isChecked(), checked);
    }

    public boolean isCheckable() {
        Boolean checkable = data.getBoolean("checkable");
        return checkable == null || checkable;
    }

    public boolean isValid() {
        Boolean valid = data.getBoolean("valid");
        return valid == null || valid;
    }

    public String getWarning() {
        return data.getString("warning");
    }

    public int getNum() {
        return data.getIntValue("num");
    }

    public void setNum(int num) {
        data.put("num", num);
        postSetNotification();
        notifyLinkageDelegate();
    }

    public CoType getCoType() {
        return "tryAndBuy".equals(data.getString("coType")) ? CoType.TRY_AND_BUY : CoType.NORMAL;
    }

    public List<CountTitleInfo> getOptions() {
        List<CountTitleInfo> options = new ArrayList<CountTitleInfo>();
        JSONArray array = data.getJSONArray("options");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                options.add(new CountTitleInfo(array.getJSONObject(i)));
            }
        }
        return options;
    }
}
