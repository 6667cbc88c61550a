/* Stand-in for the maker's order SDK (trade component engine), written for this app: holds the
 * order form's components and the undo of the last local change. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ComponentManager {

    private static final ComponentManager INSTANCE = new ComponentManager();

    private final RollbackContext context = new RollbackContext();
    private final List<ComponentBase> trace = new ArrayList<ComponentBase>();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public RollbackContext getContext() {
        return context;
    }

    public void addToTrace(ComponentBase component) {
        if (!trace.contains(component)) {
            trace.add(component);
        }
    }

    void changed(ComponentBase component) {
    }

    void notifyLinkage(ComponentBase component) {
    }
}
