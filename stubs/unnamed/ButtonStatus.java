/* Stand-in for the maker's order SDK, written for this app: the button's names of the component
 * statuses (see ComponentStatus). */
package unnamed;

public class ButtonStatus extends ComponentStatus {

    private ButtonStatus() {
        super(null);
    }
}
