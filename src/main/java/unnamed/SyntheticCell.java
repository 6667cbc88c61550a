package unnamed;

abstract public class SyntheticCell extends CartComponent {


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
