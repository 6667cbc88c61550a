/*
 * Turns a cart component list into the list the cart view renders.
 */
package unnamed;

import java.util.List;

public interface CartFilter {
    public List<Component> doFilter(List<Component> components);
}
