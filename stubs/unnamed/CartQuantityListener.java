/* Stand-in for the maker's cart SDK (trade component engine), written for this app: hears the end of a quantity change. */
package unnamed;

public abstract class CartQuantityListener extends CartOperationListener {
}
