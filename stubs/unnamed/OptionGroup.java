/* Stand-in for the maker's order SDK (trade component engine), written for this app: a group of choices of a
 * multiple select. */
package unnamed;

import java.util.ArrayList;

public class OptionGroup {

    private final ArrayList<Option> options;

    public OptionGroup(ArrayList<Option> options) {
        this.options = options;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }
}
