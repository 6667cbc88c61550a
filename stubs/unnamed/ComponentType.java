/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the kind a component has:
 * BIZ (a server component), SYNTHETIC (joined by the app), CASCADE (an order form's cascade). */
package unnamed;

public enum ComponentType {
    BIZ, SYNTHETIC, CASCADE
}
