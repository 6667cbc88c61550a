/* Stand-in for the maker's order SDK (trade component engine), written for this app: the parsed order form (its
 * components by id, in order, and as the page shows them) and the undo of the last local change;
 * fields taken out of the form before a submit are put back afterwards (recovery entries). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RollbackContext {

    JSONObject data = new JSONObject();
    JSONObject structure = new JSONObject();
    JSONObject linkage = new JSONObject();
    String root;
    final Map<String, ComponentBase> index = new LinkedHashMap<String, ComponentBase>();
    final List<ComponentBase> components = new ArrayList<ComponentBase>();
    List<ComponentBase> output = new ArrayList<ComponentBase>();
    private final List<Object[]> recovery = new ArrayList<Object[]>();
    private Rollback rollback;

    public List<ComponentBase> getOutput() {
        return output;
    }

    public void setRollbackProtocol(Rollback rollback) {
        this.rollback = rollback;
    }

    /** Runs and drops the undo; false when there is none. */
    public boolean rollback() {
        Rollback undo = rollback;
        rollback = null;
        if (undo == null) {
            return false;
        }
        undo.rollback();
        return true;
    }

    /** Remembers a field to put back into the object after the submit data is made. */
    public void addRecoveryEntry(JSONObject object, String key, Object value) {
        recovery.add(new Object[] {object, key, value});
    }

    void recover() {
        for (Object[] entry : recovery) {
            ((JSONObject) entry[0]).put((String) entry[1], entry[2]);
        }
        recovery.clear();
    }
}
