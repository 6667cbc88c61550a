/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the cart as the page shows
 * it: the body rows (after the join rules) and the footer components. */
package unnamed;

import java.util.List;

public class CartStructure {

    private final List<Component> body;
    private final List<Component> footer;

    public CartStructure(List<Component> body, List<Component> footer) {
        this.body = body;
        this.footer = footer;
    }

    public List<Component> getBody() {
        return body;
    }

    public List<Component> getFooter() {
        return footer;
    }
}
