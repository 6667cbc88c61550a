/*
 * Fallback cell for unmatched tags; its UNKOWN_CELL type maps to ViewType.UNKNOWN, and it holds no
 * components to free.
 */
package unnamed;

/**未知类型的CartCell
 */
class UnknownCell extends CartCell {

    final CellFactory owner;

    UnknownCell(CellFactory factory) {
        this.owner = factory;
    }

    @Override
    public CellType getSyntheticType() {
        return CellType.UNKOWN_CELL;
    }

    @Override
    public void freeComponent() {
    }

}
