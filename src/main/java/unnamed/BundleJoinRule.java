/*
 * Folds the bundle quantity, weight and pay components of a flat cart list into one BundleCell and
 * keeps every other component in its original order. A first pass fills the cell's title, info and
 * action slots. A second pass puts the cell where the first bundle component sat.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BundleJoinRule implements CartItemProcessor {
    @Override
    public List<Component> execute(List<Component> components) {
        List<Component> result = new ArrayList<Component>(components.size());
        if (components != null && components.size() > 0) {
            BundleCell cell = null;
            for (Component component : components) {
                switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                    case BUNDLE_QUANTITY:
                        // Only one cell is made per list, so if several bundles appear, their
                        // components all fill the slots of the same cell.
                        if (cell == null) {
                            cell = (BundleCell) CellFactory.getInstance().makeWhenNeeded(component);
                        }
                        cell.titleComponent = (BundleItemComponent) component;
                        break;
                    case BUNDLE_WEIGHT:
                        if (cell == null) {
                            cell = (BundleCell) CellFactory.getInstance().makeWhenNeeded(component);
                        }
                        cell.infoComponent = (BundleInfoComponent) component;
                        break;
                    case BUNDLE_PAY:
                        if (cell == null) {
                            cell = (BundleCell) CellFactory.getInstance().makeWhenNeeded(component);
                        }
                        cell.actionComponent = (BundleSkuComponent) component;
                        break;
                }
            }

            for (Component component : components) {
                switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                    case BUNDLE_QUANTITY:
                    case BUNDLE_WEIGHT:
                    case BUNDLE_PAY:
                        // contains keeps the merged cell to one entry. For example, the tags
                        // QUANTITY, other, WEIGHT yield [cell, other].
                        if (!result.contains(cell)) {
                            result.add(cell);
                        }
                        break;
                    default:
                        result.add(component);
                }
            }
        }
        return result;
    }
}
