/* Stand-in for the maker's order SDK (trade component engine), written for this app: a multiple select of the
 * form ({groups: [[option, ...], ...], selectedIds: [...]}); one choice per group. */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MultiSelectModel extends ComponentBase {

    public MultiSelectModel(JSONObject json) {
        super(json);
    }

    public List<OptionGroup> getGroups() {
        List<OptionGroup> groups = new ArrayList<OptionGroup>();
        JSONArray array = data.getJSONArray("groups");
        if (array != null) {
            for (Object group : array) {
                ArrayList<Option> options = new ArrayList<Option>();
                if (group instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) group).size(); i++) {
                        try {
                            options.add(new Option(((JSONArray) group).getJSONObject(i)));
                        } catch (ParseException e) {
                            // not offered
                        }
                    }
                }
                groups.add(new OptionGroup(options));
            }
        }
        return groups;
    }

    private List<String> selectedIds() {
        List<String> ids = new ArrayList<String>();
        JSONArray array = data.getJSONArray("selectedIds");
        if (array != null) {
            for (Object id : array) {
                ids.add(String.valueOf(id));
            }
        }
        return ids;
    }

    /**
     * The choices after choosing id (null: the current choices): id replaces the other choice of
     * its group, or is dropped when it was chosen.
     */
    public List<String> tryChoosing(String id, List<String> selected) {
        List<String> result = new ArrayList<String>(selected != null ? selected : selectedIds());
        if (id == null) {
            return result;
        }
        if (result.remove(id)) {
            return result;
        }
        for (OptionGroup group : getGroups()) {
            boolean inGroup = false;
            for (Option option : group.getOptions()) {
                inGroup |= id.equals(option.getId());
            }
            if (inGroup) {
                for (Option option : group.getOptions()) {
                    result.remove(option.getId());
                }
            }
        }
        result.add(id);
        return result;
    }

    public void setSelectedIds(List<String> ids) {
        JSONArray array = new JSONArray();
        array.addAll(ids);
        data.put("selectedIds", array);
        postSetNotification();
        notifyLinkageDelegate();
    }

    public String getSelectedOptionName() {
        StringBuilder names = new StringBuilder();
        List<String> ids = selectedIds();
        for (OptionGroup group : getGroups()) {
            for (Option option : group.getOptions()) {
                if (ids.contains(option.getId())) {
                    names.append(names.length() > 0 ? " " : "").append(option.getName());
                }
            }
        }
        return names.toString();
    }
}
