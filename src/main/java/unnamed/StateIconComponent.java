/*
 * Turns the iconList array into IconInfo objects, building a fresh list per call.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StateIconComponent extends Component{
    public StateIconComponent(JSONObject json) {
		super(json);
	}

	public List<IconInfo> getIconList(){
		List<IconInfo> tempList = new ArrayList<IconInfo>();
		JSONArray array = json.getJSONArray("iconList");
		if(array != null && !array.isEmpty()){
			// Null elements are skipped, and elements that fail the JSONObject cast or the
			// IconInfo constructor are dropped, so a missing array yields an empty list.
			for(Object item : array){
				if(item != null){
					try{
						tempList.add(new IconInfo((JSONObject)item));
					}catch(Throwable e){}
				}
			}
		}
		return tempList;
	}

	@Override
	public String toString(){
		return super.toString() + " - StateIconComponent [iconList=" + getIconList() + "]";
	}
}
