/*
 * Mutable bean describing the host product: its ID, version, client ID, UUID and model version,
 * each with a plain getter and setter and no validation. LogAgent.initClient passes an instance to
 * LogClientManager.registClient.
 */
package unnamed;

public class ProductInfo {
    private String productId; // 产品ID
    private String productVersion; // 产品版本号
    private String clientId; // clientID
    private String uuid; // UUID
    private String modelVersion; // model version

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    /**
     * The accessor names use ClientID and UuId casing, unlike the field names, so callers must use
     * these exact spellings.
     */
    public String getClientID() {
        return clientId;
    }

    public void setClientID(String clientId) {
        this.clientId = clientId;
    }

    public String getUuId() {
        return uuid;
    }

    public void setUuId(String uuId) {
        this.uuid = uuId;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }
}
