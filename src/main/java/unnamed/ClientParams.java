/*
 * Process-wide string map of client parameters, held in a lazily created singleton. Reads never
 * return null, since a missing key comes back as the empty string. setProductInfo writes the five
 * identity keys. keepIdentityOnly strips everything else but rewrites those same five keys, so
 * identity survives a reset that clear would wipe out.
 */
package unnamed;

import java.util.HashMap;

public class ClientParams {
    private HashMap params;
    private static ClientParams instance = null;

    private ClientParams() {
        this.params = new HashMap();
    }

    /**
     * Synchronized so that two threads racing on first access cannot each build an instance.
     */
    public static synchronized ClientParams getInstance() {
        if (ClientParams.instance == null) {
            ClientParams.instance = new ClientParams();
        }
        return ClientParams.instance;
    }

    /**
     * An absent key and a key stored with a null value both yield the empty string, so callers
     * cannot tell them apart.
     */
    public String get(final String key) {
        final String value = (String) this.params.get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    public void put(final String key, final String value) {
        this.params.put(key, value);
    }

    public void setProductInfo(final String productId, final String productVersion, final String clientId, final String uuId, final String modelVersion) {
        this.params.put("productID", productId);
        this.params.put("productVersion", productVersion);
        this.params.put("modelVersion", modelVersion);
        this.params.put("clientID", clientId);
        this.params.put("uuID", uuId);
    }

    public void clear() {
        this.params.clear();
    }

    public void remove(final String key) {
        this.params.remove(key);
    }

    /**
     * Identity keys that were absent before the call are read through get, so they come back
     * stored as empty strings. Afterwards hasParams returns true even if the map was empty.
     */
    public void keepIdentityOnly() {
        final String productId = this.get("productID");
        final String productVersion = this.get("productVersion");
        final String clientId = this.get("clientID");
        final String uuId = this.get("uuID");
        final String modelVersion = this.get("modelVersion");
        this.params.clear();
        this.params.put("productID", productId);
        this.params.put("productVersion", productVersion);
        this.params.put("clientID", clientId);
        this.params.put("uuID", uuId);
        this.params.put("modelVersion", modelVersion);
    }

    public boolean hasParams() {
        return !this.params.isEmpty();
    }
}
