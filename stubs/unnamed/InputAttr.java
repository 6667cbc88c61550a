/* Stand-in for the maker's order SDK, written for this app: how a text field shows its input
 * (MASK: hidden as a password). */
package unnamed;

public enum InputAttr {
    MASK
}
