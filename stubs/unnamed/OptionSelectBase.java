/* Stand-in for the maker's order SDK (trade component engine), written for this app: a select of the form: its
 * options, built by the subclass, and the chosen one (selectedId); choosing asks the page. */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public abstract class OptionSelectBase<E> extends ComponentBase {

    public OptionSelectBase() {
    }

    public OptionSelectBase(JSONObject json) {
        super(json);
    }

    protected abstract Object createItem(JSONObject json) throws ParseException;

    protected abstract String toOptionId(Object option);

    protected abstract String getPriceById(String id);

    @SuppressWarnings("unchecked")
    public List<E> getOptions() {
        List<E> options = new ArrayList<E>();
        JSONArray array = data.getJSONArray("options");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                try {
                    options.add((E) createItem(array.getJSONObject(i)));
                } catch (ParseException e) {
                    // an option that does not parse is not offered
                }
            }
        }
        return options;
    }

    public E getOptionById(String id) {
        for (E option : getOptions()) {
            if (id != null && id.equals(toOptionId(option))) {
                return option;
            }
        }
        return null;
    }

    public String getSelectedId() {
        return data.getString("selectedId");
    }

    public E getSelectedOption() {
        return getOptionById(getSelectedId());
    }

    public void setSelectedId(String selectedId) {
        final String old = getSelectedId();
        if (selectedId == null || selectedId.equals(old)) {
            return;
        }
        change("selectedId", old, selectedId);
    }
}
