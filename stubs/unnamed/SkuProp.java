/*
 * Stand-in for the maker's item-detail SDK, written for this app: one SKU property and its values.
 */
package unnamed;

import java.util.List;

public class SkuProp {
    public String propId;
    public String propName;
    public List<SkuPropValue> values;
}
