/*
 * A Component subtype with no accessors of its own; it only passes the JSON object up to the
 * superclass.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class EmptyComponent extends Component {
    public EmptyComponent(JSONObject json) {
		super(json);
	}
}
