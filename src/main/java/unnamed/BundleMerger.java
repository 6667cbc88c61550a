/*
 * Cart list processor that collapses the bundle quantity, weight and pay components into one
 * BundleCell. A first pass creates the cell through the component factory on the first such
 * component and fills its slots. A second pass rebuilds the list, puts the cell where the first
 * bundle component stood and keeps every other component in order. An empty input gives an empty
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BundleMerger implements CellProcessor {
    @Override
    public List<CartComponent> execute(List<CartComponent> src) {
        List<CartComponent> filterCartComponent = new ArrayList<>(src.size());

        if (src != null && src.size() > 0) {
            // One cell serves the whole list, so a second component of the same kind replaces the
            // earlier one in its slot.
            BundleCell bundleCell = null;
            for (CartComponent c : src) {
                ComponentTags tag = ComponentTags.getComponentTagByDesc(c.getTag());
                switch (tag) {
                    case BUNDLE_QUANTITY:
                        if (bundleCell == null) {
                            bundleCell = (BundleCell) ComponentFactory.getInstance().makeWhenNeeded(c);
                        }
                        bundleCell.quantityComponent = (BundleQuantityComponent) c;
                        break;
                    case BUNDLE_WEIGHT:
                        if (bundleCell == null) {
                            bundleCell = (BundleCell) ComponentFactory.getInstance().makeWhenNeeded(c);
                        }
                        bundleCell.weightComponent = (BundleWeightComponent) c;
                        break;
                    case BUNDLE_PAY:
                        if (bundleCell == null) {
                            bundleCell = (BundleCell) ComponentFactory.getInstance().makeWhenNeeded(c);
                        }
                        bundleCell.payComponent = (BundlePayComponent) c;
                        break;
                }
            }

            // Second pass: all three bundle tags map to the single cell. For example, [shop,
            // quantity, weight, pay, item] becomes [shop, cell, item].
            for (CartComponent c : src) {
                ComponentTags tag = ComponentTags.getComponentTagByDesc(c.getTag());
                switch (tag) {
                    case BUNDLE_QUANTITY:
                    case BUNDLE_WEIGHT:
                    case BUNDLE_PAY:
                        // Without this check the cell would appear once for each bundle component.
                        if (!filterCartComponent.contains(bundleCell)) {
                            filterCartComponent.add(bundleCell);
                        }
                        break;
                    default:
                        filterCartComponent.add(c);
                }
            }
        }
        return filterCartComponent;
    }
}
