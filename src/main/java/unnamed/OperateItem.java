/*
 * Wraps one JSON entry of an operate list and exposes its name, url and action strings.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OperateItem{
	private JSONObject json;
	public OperateItem(JSONObject json){
		// Null is rejected up front, so the getters never dereference a null object.
		if(json == null){
			throw new IllegalStateException();
		}
		this.json = json;
	}
	public String getName(){
		return json.getString("name");
	}
	public String getUrl(){
		return json.getString("url");
	}
	public String getAction(){
		return json.getString("action");
	}
	@Override
	public String toString(){
		return "[name=" + getName() + ", url=" + getUrl() + ", action=" + getAction() + "]";
	}
}
