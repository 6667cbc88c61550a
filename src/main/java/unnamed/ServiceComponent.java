/*
 * Collects the strings of the JSON array stored under the key "title" into a new list on every
 * call.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ServiceComponent extends Component{
    public ServiceComponent(JSONObject json) {
		super(json);
	}

	public List<String> getTitles(){
		List<String> tempList = new ArrayList<String>();
		JSONArray array = json.getJSONArray("title");
		if(array != null && !array.isEmpty()){
			// Null elements are skipped and non-String elements fail the cast and are dropped, so
			// ["x", 1, "y"] gives [x, y].
			for(Object item : array){
				if(item != null){
					try{
						tempList.add((String)item);
					}catch(Throwable e){}
				}
			}
		}
		return tempList;
	}

	@Override
	public String toString(){
		return super.toString() + " - ServiceComponent [title=" + getTitles() + "]";
	}
}
