package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderOperateComponent extends Component {
    public OrderOperateComponent(JSONObject json) {
		super(json);
	}
	/**
	 * Builds a new list on each call from the operateList array. Null elements are skipped and
	 * elements that fail the JSONObject cast are dropped, so a missing array yields an empty list.
	 */
	public List<OperateItem> getOperateList(){
		List<OperateItem> tempList = new ArrayList<OperateItem>();
		JSONArray array = json.getJSONArray("operateList");
		if(array != null && !array.isEmpty()){
			for(Object item : array){
				if(item != null){
					try{
						tempList.add(new OperateItem((JSONObject)item));
					}catch(Throwable e){}
				}
			}
		}
		return tempList;
	}
	@Override
	public String toString(){
		return super.toString() + " - OrderOperateComponent [operateList=" + getOperateList() + "]";
	}
}
