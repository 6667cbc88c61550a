package unnamed;

/**
 * The product the behaviour log is written for.
 */
public class LogClientManager {

    private static final LogClientManager INSTANCE = new LogClientManager();

    private ProductInfo productInfo;

    public static LogClientManager getInstance() {
        return INSTANCE;
    }

    public void registClient(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void unRegistClient() {
        this.productInfo = null;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }
}
