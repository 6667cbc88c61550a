/* Stand-in for the maker's cart SDK (trade component engine), written for this app: which lines a cart query
 * asks for. */
package unnamed;

public enum CartRequest {
    QUERYTYPE_ALL
}
