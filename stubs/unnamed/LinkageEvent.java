/* Stand-in for the maker's order SDK (trade component engine), written for this app: one change of the form: the
 * component that changed and what it asks for. */
package unnamed;

public class LinkageEvent {

    private final LinkageAction action;
    private final ComponentBase trigger;

    public LinkageEvent(LinkageAction action, ComponentBase trigger) {
        this.action = action;
        this.trigger = trigger;
    }

    public LinkageAction getLinkageAction() {
        return action;
    }

    public ComponentBase getTrigger() {
        return trigger;
    }
}
