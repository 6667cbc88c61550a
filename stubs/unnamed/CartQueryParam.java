/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the parameters of a cart
 * query: paged (the next page after the context's) or from the first page. */
package unnamed;

public class CartQueryParam {

    boolean page;
    NetType netType;
    String cartFrom;

    public void setPage(boolean page) {
        this.page = page;
    }

    public void setNetType(NetType netType) {
        this.netType = netType;
    }

    public void setCartFrom(String cartFrom) {
        this.cartFrom = cartFrom;
    }
}
