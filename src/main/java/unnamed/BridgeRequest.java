package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One MTOP call as a page asked for it through the bridge: api, version ("v"), GET or POST,
 * ecode, isSec, ttid, the timer in ms (how long a cached answer waits for the network one) and
 * the business parameters.
 */
class BridgeRequest {
    public String api;
    public String version;
    public boolean post;
    public boolean ecode;
    public boolean isSec;
    public String ttid;
    public int timer;

    private Map<String, String> data = new HashMap<String, String>();

    public void addData(String key, String value) {
        this.data.put(key, value);
    }

    public Map<String, String> getData() {
        return data;
    }
}
