/*
 * Synthetic divider row placed between cart rows; its type defaults to SHOP_ITEM, and it holds no
 * components, so freeComponent has nothing to clear.
 */
package unnamed;

public class LineDividerCell extends SyntheticCell {

    public enum DividerType {SHOP_ITEM, ITEM_ITEM}

    public DividerType dividerType = DividerType.SHOP_ITEM;

    @Override
    public CellType getSyntheticType() {
        return CellType.LINE_DIVIDER_CELL;
    }

    @Override
    public void freeComponent() {
    }

    @Override
    public String toString() {
        return "LineDividerComponent: used for add divider between items";
    }
}
