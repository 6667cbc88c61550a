/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the kind of a cart cell. */
package unnamed;

public enum ComponentKind {
    BIZ, SYNTHETIC
}
