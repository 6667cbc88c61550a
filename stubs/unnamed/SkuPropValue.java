/*
 * Stand-in for the maker's item-detail SDK, written for this app: one value of a SKU property;
 * propValue is its path part "pid:vid".
 */
package unnamed;

public class SkuPropValue {
    public String propValue;
    public String name;
    public String imgUrl;
    public boolean checked;
}
