/* Stand-in for the maker's order SDK (trade component engine), written for this app: what a change asks of the
 * page: REFRESH (show it) or REQUEST (send the form to the server to adjust the order). */
package unnamed;

public enum LinkageAction {
    REFRESH, REQUEST
}
