/*
 * Base for synthetic cells that group cart components for display. Subclasses report their
 * CellType and release the components they group.
 */
package unnamed;

public abstract class CartCell extends Component {
    public enum CellType {
        SHOP_CELL,
        ITEM_CELL,
        BUNDLE_CELL,
        UNKOWN_CELL,
        LINE_DIVIDER_CELL,
        BUNDLE_DIVIDER_CELL
    }
    public CartCell()
    {
        this.type=ComponentType.SYNTHETIC;
    }

    public abstract void freeComponent();
    public abstract CellType getSyntheticType();

}
