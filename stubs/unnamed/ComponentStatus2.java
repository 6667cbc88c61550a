/* Stand-in for the maker's cart SDK (trade component engine), written for this app: a component's status
 * ("normal", "disable", "hidden" in the protocol). */
package unnamed;

public enum ComponentStatus2 {
    NORMAL, DISABLE, HIDDE;

    /** NORMAL for a missing or unknown status. */
    public static ComponentStatus2 getByDesc(String desc) {
        if ("disable".equals(desc)) {
            return DISABLE;
        }
        if ("hidden".equals(desc)) {
            return HIDDE;
        }
        return NORMAL;
    }
}
