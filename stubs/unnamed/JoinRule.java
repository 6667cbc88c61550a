/* Stand-in for the maker's order SDK (trade component engine), written for this app: joins a run of components
 * (one with the rule's tag and its descendants) into the rows the page shows. */
package unnamed;

import java.util.List;

public interface JoinRule {
    List<ComponentBase> execute(List<ComponentBase> components);
}
