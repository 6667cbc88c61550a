/* Stand-in for the maker's order SDK, written for this app: a component's status ("normal",
 * "disable", "hidden" in the protocol). ButtonStatus and the cart's ComponentStatus2 name the same
 * statuses, so a status compares equal under each name. */
package unnamed;

public class ComponentStatus {

    public static final ComponentStatus NORMAL = new ComponentStatus("normal");
    public static final ComponentStatus DISABLE = new ComponentStatus("disable");
    public static final ComponentStatus HIDDEN = new ComponentStatus("hidden");

    private final String desc;

    ComponentStatus(String desc) {
        this.desc = desc;
    }

    /** NORMAL for a missing or unknown status. */
    public static ComponentStatus getByDesc(String desc) {
        if (DISABLE.desc.equals(desc)) {
            return DISABLE;
        }
        if (HIDDEN.desc.equals(desc)) {
            return HIDDEN;
        }
        return NORMAL;
    }

    @Override
    public String toString() {
        return desc;
    }
}
