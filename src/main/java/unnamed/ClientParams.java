package unnamed;

import java.util.HashMap;

/**
 * Process-wide string map of client parameters. Reading a key that was never set gives "" rather
 * than null.
 */
public class ClientParams {
    private HashMap params;
    private static ClientParams instance = null;

    private ClientParams() {
        this.params = new HashMap();
    }

    public static synchronized ClientParams getInstance() {
        if (ClientParams.instance == null) {
            ClientParams.instance = new ClientParams();
        }
        return ClientParams.instance;
    }

    public String get(final String s) {
        final String s2 = (String) this.params.get(s);
        if (s2 == null) {
            return "";
        }
        return s2;
    }

    public void put(final String s, final String s2) {
        this.params.put(s, s2);
    }

    /**
     * Argument order differs from storage order: clientID is third, uuID fourth and modelVersion
     * fifth.
     */
    public void setProductInfo(final String s, final String s2, final String s3, final String s4, final String s5) {
        this.params.put("productID", s);
        this.params.put("productVersion", s2);
        this.params.put("modelVersion", s5);
        this.params.put("clientID", s3);
        this.params.put("uuID", s4);
    }

    public void clear() {
        this.params.clear();
    }

    public void remove(final String s) {
        this.params.remove((Object) s);
    }

    /**
     * Drops every entry except the five identity keys. Keys that were missing come back as ""
     * because get substitutes it, so hasParams is true afterwards even if nothing was set before.
     */
    public void keepIdentityOnly() {
        final String value = this.get("productID");
        final String value2 = this.get("productVersion");
        final String value3 = this.get("clientID");
        final String value4 = this.get("uuID");
        final String value5 = this.get("modelVersion");
        this.params.clear();
        this.params.put("productID", value);
        this.params.put("productVersion", value2);
        this.params.put("clientID", value3);
        this.params.put("uuID", value4);
        this.params.put("modelVersion", value5);
    }

    public boolean hasParams() {
        return !this.params.isEmpty();
    }
}
