/* Stand-in for the maker's cart and order SDKs (trade component engine), written for this app: a
 * component's type: BIZ (shown by its tag), SYNTHETIC (joined by the page) or a generic kind the
 * order form shows with a view of that kind ("type" in the protocol, lower case). */
package unnamed;

public enum ComponentType {
    BIZ, SYNTHETIC, CASCADE, DATEPICKER, INPUT, LABEL, MULTISELECT, SELECT, TABLE, TIPS, TOGGLE;

    /** BIZ for a missing or unknown type. */
    public static ComponentType getByDesc(String desc) {
        for (ComponentType type : values()) {
            if (type.name().equalsIgnoreCase(desc)) {
                return type;
            }
        }
        return BIZ;
    }
}
