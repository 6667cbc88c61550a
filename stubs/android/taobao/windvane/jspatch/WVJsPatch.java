/*
 * Stand-in for the hybrid container's (WindVane) JS patches: config takes a JSON object of URL
 * pattern (a regular expression) -> script, and each finished page runs the scripts whose pattern
 * matches its URL (WVWebViewClient).
 */
package android.taobao.windvane.jspatch;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVJsPatch {

    private static final WVJsPatch INSTANCE = new WVJsPatch();

    private final Map<String, String> patches = new ConcurrentHashMap<String, String>();

    public static WVJsPatch getInstance() {
        return INSTANCE;
    }

    public void config(String json) {
        try {
            JSONObject rules = new JSONObject(json);
            for (Iterator<String> keys = rules.keys(); keys.hasNext(); ) {
                String pattern = keys.next();
                patches.put(pattern, rules.getString(pattern));
            }
        } catch (JSONException e) {
            android.util.Log.w("WVJsPatch", "bad patch config", e);
        }
    }

    public void apply(WebView view, String url) {
        for (Map.Entry<String, String> patch : patches.entrySet()) {
            if (url != null && url.matches(patch.getKey())) {
                view.evaluateJavascript(patch.getValue(), null);
            }
        }
    }
}
