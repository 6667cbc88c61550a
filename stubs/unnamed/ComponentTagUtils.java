/* Stand-in for the maker's order SDK (trade component engine), written for this app: the tag of a component by
 * its text (the same tags as ComponentTag). */
package unnamed;

public class ComponentTagUtils {

    public static ComponentTag getComponentTagByDesc(String desc) {
        return ComponentTag.getComponentTagByDesc(desc);
    }
}
