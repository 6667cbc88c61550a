/*
 * Stand-in for the maker's mini-pay SDK, written for this app: 3DES of request data (Base64) and
 * the merging of JSON objects (the second's keys over the first's, into a new object).
 */
package unnamed;

import com.alipay.android.app.encrypt.TriDes;

import java.util.Iterator;

public class EncryptUtil {

    public static String encrypt(String key, String text) {
        return TriDes.encrypt(key, text);
    }

    public static JsonObj merge(JsonObj first, JsonObj second) {
        JsonObj merged = new JsonObj();
        for (JsonObj source : new JsonObj[]{first, second}) {
            if (source != null) {
                for (Iterator keys = source.keys(); keys.hasNext(); ) {
                    String key = (String) keys.next();
                    merged.put(key, source.get(key));
                }
            }
        }
        return merged;
    }

    public static JsonObj mergeJson(JsonObj first, JsonObj second) {
        return merge(first, second);
    }
}
