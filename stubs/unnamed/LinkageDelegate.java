/* Stand-in for the maker's order SDK (trade component engine), written for this app: the page that answers
 * changes of the form. */
package unnamed;

public interface LinkageDelegate {
    void respondToLinkage(LinkageEvent event);
}
