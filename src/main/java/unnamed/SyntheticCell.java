package unnamed;

abstract public class SyntheticCell extends CartComponent {

    public enum CellType {SHOP_CELL, ITEM_CELL, BUNDLE_CELL, UNKOWN_CELL, LINE_DIVIDER_CELL, BUNDLE_DIVIDER_CELL}

    /**
     * Every cell is tagged SYNTHETIC, which sets it apart from plain components.
     */
    public SyntheticCell() {
        kind = ComponentKind.SYNTHETIC;
    }

    public abstract CellType getSyntheticType();

    /**
     *  1.free component reference
     *  2.avoid memory leak
     */
    public abstract void freeComponent();
}
