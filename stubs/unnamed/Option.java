/* Stand-in for the maker's order SDK (trade component engine), written for this app: one choice of a select
 * ({id, name, value, price}). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;

public class Option {

    protected final JSONObject data;

    public Option(JSONObject json) throws ParseException {
        this.data = json != null ? json : new JSONObject();
    }

    public String getId() {
        return data.getString("id");
    }

    public String getName() {
        return data.getString("name");
    }

    public String getValue() {
        return data.getString("value");
    }

    public String getPrice() {
        return data.getString("price");
    }

    @Override
    public String toString() {
        return "[id=" + getId() + ", name=" + getName() + "]";
    }
}
