/* Stand-in for the maker's cart SDK, written for this app: the cart's names of the component
 * statuses (see ComponentStatus). */
package unnamed;

public class ComponentStatus2 extends ComponentStatus {

    public static final ComponentStatus HIDDE = ComponentStatus.HIDDEN;

    private ComponentStatus2() {
        super(null);
    }
}
