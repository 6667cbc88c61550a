/*
 * Default UI filter. In one pass it links each bundle cell and promotion component to the shop
 * cell above it, and keeps only the components the visible and view-type filters accept. It also
 * moves invalid bundles and their items to the end, behind a line divider.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DefaultCartFilter implements CartFilter {
    @Override
    public List<Component> doFilter(List<Component> components) {
        // Tracks the latest shop cell, so bundle cells and promotions attach to the nearest shop
        // above them.
        ShopCell preShopCell=null;
        List<Component> resultList = new ArrayList<Component>(components.size());
        ComponentFilter filter = new VisibleFilter(new ViewTypeFilter(null));
        List<Component> invalidItems=new ArrayList<Component>();
        BundleComponent invalidBundle=null;
        for (int i = 0; i < components.size(); i++) {
            Component component = components.get(i);
            if(component instanceof ShopCell)
            {
                preShopCell=(ShopCell)component;
            }

            if(component instanceof BundleCell&&preShopCell!=null)
            {
                ((BundleCell) component).priceComponent=preShopCell.getCoudanComponent();
            }

            if(component instanceof PromotionComponent&&preShopCell!=null)
            {
                preShopCell.setPromotionComponent((PromotionComponent)component);
            }

            // Only the last invalid bundle is kept, but the items of every invalid bundle are
            // collected. Both skip the visible and view-type filters.
            if(isInvalidBundle(component))
            {
                invalidBundle=(BundleComponent)component;
            }else if(isInvalidItem(component))
            {
                invalidItems.add(component);
            }else if (filter.accept(component)) {
                    resultList.add(component);
            }
        }

        // The tail is added only when both an invalid bundle and its items exist. For example,
        // [shop, item, badBundle, badItem] becomes [shop, item, divider, badBundle, badItem] when
        // the filters accept shop and item.
        if(invalidBundle!=null&&invalidItems.size()>0)
        {
            resultList.add(new LineDividerCell());
            resultList.add(invalidBundle);
            resultList.addAll(invalidItems);
        }
        return resultList;
    }

    /**
     * True only for item cells whose item component's parent is an invalid bundle.
     */
    public static boolean isInvalidItem(Component component)
    {
        boolean result=false;
        if(component instanceof ItemCell)
        {
            ItemComponent itemComponent = ((ItemCell) component).getItemComponent();
            if(itemComponent!=null){
                if(isInvalidBundle(itemComponent.getParent()))
                {
                 result=true;
                }
            }
        }

        return result;
    }

    public static boolean  isInvalidBundle(Component component)
    {
        return (component instanceof BundleComponent)&&!((BundleComponent)component).isValid();

    }
}
