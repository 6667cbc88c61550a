/*
 * Encodes a map of ids to long values as a JSON array of [key, value] pairs under "uids", and adds
 * a count as a decimal string.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;

public class MultiUidParams extends CloudParams {

	public void addUids(Map<String, Long> uids) {
		// A null or empty map adds nothing. If any value is null, unboxing throws, the exception
		// is caught, and "uids" stays unset. Example: {"a"=5} becomes [["a",5]], in the map's
		// iteration order.
		if (uids != null && !uids.isEmpty()) {
			try {
				JSONArray array = new JSONArray();
				Set<Entry<String, Long>> entries = uids.entrySet();
				Iterator<Entry<String, Long>> it = entries.iterator();
				while (it.hasNext()) {
					JSONArray arry = new JSONArray();
					Entry< String, Long> entry = it.next();
					String k = entry.getKey();
				    long v = entry.getValue();
					arry.put(k);
					arry.put(v);
					array.put(arry);
				}
				params.put("uids", array.toString());
			} catch (Exception e) {
			}
		}
	}
	
	public void addCount(int count){
		params.put("count", String.valueOf(count));
	}

}
