/* Stand-in for the maker's cart SDK (trade component engine), written for this app: hears the end of a move to favourites. */
package unnamed;

public abstract class CartFavoriteListener extends CartOperationListener {
}
