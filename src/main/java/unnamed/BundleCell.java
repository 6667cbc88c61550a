/*
 * Synthetic cart row that groups the bundle quantity, weight and pay components; BundleMerger
 * fills those slots and InvalidItemFilter attaches the shop's coudan component.
 */
package unnamed;

public class BundleCell extends SyntheticCell {
    public BundleQuantityComponent quantityComponent;
    public BundleWeightComponent weightComponent;
    public BundlePayComponent payComponent;
    public CoudanComponent coudanComponent;

    @Override
    public CellType getSyntheticType() {
        return CellType.BUNDLE_CELL;
    }

    @Override
    public void freeComponent() {
        quantityComponent = null;
        weightComponent = null;
        payComponent = null;
    }
}
