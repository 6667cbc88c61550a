/*
 * Turns one cart component list into another, such as the list to display.
 */
package unnamed;

import java.util.List;

public interface CartUiFilter {
    List<CartComponent> doFilter(List<CartComponent> cell);
}
