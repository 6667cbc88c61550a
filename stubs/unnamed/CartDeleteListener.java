/* Stand-in for the maker's cart SDK (trade component engine), written for this app: hears the end of a delete. */
package unnamed;

public abstract class CartDeleteListener extends CartOperationListener {
}
