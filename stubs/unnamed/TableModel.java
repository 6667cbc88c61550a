/* Stand-in for the maker's order SDK (trade component engine), written for this app: a table in the form ({rows:
 * [[slot, ...], ...]}). */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TableModel extends ComponentBase {

    public TableModel(JSONObject json) {
        super(json);
    }

    private JSONArray rows() {
        JSONArray rows = data.getJSONArray("rows");
        return rows != null ? rows : new JSONArray();
    }

    public int getRowNum() {
        return rows().size();
    }

    public int getColumnNum(int row) {
        Object cells = rows().get(row);
        return cells instanceof JSONArray ? ((JSONArray) cells).size() : 0;
    }

    public TableSlot getSlot(int row, int column) {
        return new TableSlot(((JSONArray) rows().get(row)).getJSONObject(column));
    }
}
