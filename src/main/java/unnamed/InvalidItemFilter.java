/*
 * Filters the flattened cart list for display in one pass. It tracks the latest ShopCell, gives
 * each BundleCell after it that shop's coudan component and hands each PromotionComponent after it
 * to the shop. Invalid bundles and their items are pulled out, and every other component goes
 * through MoreItemFilter in order. The pulled-out bundle and items are appended after a divider,
 * but only when both exist.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class InvalidItemFilter implements CartUiFilter {
    @Override
    public List<CartComponent> doFilter(List<CartComponent> hierarchComponent) {
        ShopCell currentShop = null;
        List<CartComponent> filterResult = new ArrayList<>(hierarchComponent.size());

        //更多条目过滤器
        ItemFilter moreItemFilter = new MoreItemFilter(new FilterRule(null));
        List<CartComponent> invalidItemComponents = new ArrayList<>();
        // Only the last invalid bundle seen is kept, while the items of every invalid bundle are
        // collected.
        BundleComponent invalidBundleComponent = null;

        for (int i = 0; i < hierarchComponent.size(); i++) {
            CartComponent c = hierarchComponent.get(i);

            if (c instanceof ShopCell) {
                currentShop = (ShopCell) c;
            }
            if (c instanceof BundleCell && currentShop != null) {
                //append coudan...
                BundleCell cell = (BundleCell) c;
                cell.coudanComponent = currentShop.getCoudanComponent();
            }

            if(c instanceof PromotionComponent&& currentShop!=null){
                currentShop.setPromotionComponent((PromotionComponent)c);
            }

            // The bundle test comes first, and an item under an invalid bundle never reaches
            // moreItemFilter.
            if (isInvalidBundle(c)) {
                invalidBundleComponent = (BundleComponent) c;
            } else if (isInvalidItem(c)) {
                invalidItemComponents.add(c);
            } else {
                if (moreItemFilter.accept(c)) {
                    filterResult.add(c);
                }
            }
        }
        //失效条目排在最后
        if (invalidBundleComponent != null && invalidItemComponents.size() > 0) {
            LineDividerCell cell = new LineDividerCell();

            filterResult.add(cell);
            filterResult.add(invalidBundleComponent);
            filterResult.addAll(invalidItemComponents);
        }


        return filterResult;
    }

    /**
     * An item cell is invalid when its item belongs to an invalid bundle.
     */
    public static boolean isInvalidItem(CartComponent c) {
        boolean invalid = false;
        if (c instanceof ItemCell) {
            ItemComponent itemComponent = ((ItemCell) c).getItemComponent();
            if (itemComponent != null && isInvalidBundle(itemComponent.getParent())) {
                invalid = true;
            }
        }
        return invalid;
    }

    /**
     * Returns false for null or any non-bundle, since the instanceof test fails.
     */
    public static boolean isInvalidBundle(CartComponent parent) {
        return parent instanceof BundleComponent && !((BundleComponent) parent).isValid();
    }
}
