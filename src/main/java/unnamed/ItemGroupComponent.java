/*
 * Read-only view over a group's JSON object, exposing a title string and the coupon array
 * converted to a String array; both are read afresh from the object on every call.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemGroupComponent extends Component{
    public ItemGroupComponent(JSONObject json) {
		super(json);
	}

	public String getTitle() {
		return json.getString("title");
	}
	public String[] getCoupon(){
		List<String> tempList = new ArrayList<String>();
		JSONArray array = json.getJSONArray("coupon");
		if(array != null && !array.isEmpty()){
			// Null entries are skipped, and an entry that is not a String fails the cast and is
			// dropped, so ["a", 5, null, "b"] yields {"a", "b"}.
			for(Object item : array){
				if(item != null){
					try{
						tempList.add((String)item);
					}catch(Throwable e){}
				}
			}
		}
		// A missing or empty coupon array gives a zero-length array rather than null.
		return tempList.toArray(new String[tempList.size()]);
	}
	@Override
	public String toString(){
		return super.toString() + " - ItemGroupComponent [title=" + getTitle() + ",coupon=" + Arrays.toString(getCoupon()) + "]";
	}
}
