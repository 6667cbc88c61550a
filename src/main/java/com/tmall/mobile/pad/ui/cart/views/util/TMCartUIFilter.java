/*
 * Turns the flat, ordered component list into the list of rows to display. Walking in order, it
 * tracks the latest ShopCell and attaches following bundle price and promotion parts to it. It
 * sets aside an invalid bundle header and the items under it, and keeps other components only if
 * the visible and view-type filters accept them. A divider cell goes before each kept ShopCell.
 * The set-aside invalid section is appended last.
 */
package com.tmall.mobile.pad.ui.cart.views.util;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundleCell;
import unnamed.BundleComponent;
import unnamed.CartFilter;
import unnamed.Component;
import unnamed.ComponentFilter;
import unnamed.ItemCell;
import unnamed.ItemComponent;
import unnamed.LineDividerCell;
import unnamed.PromotionComponent;
import unnamed.ShopCell;
import unnamed.ViewTypeFilter;
import unnamed.VisibleFilter;

public class TMCartUIFilter implements CartFilter {

    @Override
    public List<Component> doFilter(List<Component> components) {

        List<Component> filteredList = new ArrayList<Component>(components.size());
        ComponentFilter filter = new VisibleFilter(new ViewTypeFilter(null));

        List<Component> invalidInItemList = new ArrayList<Component>();
        BundleComponent invalidHead = null;

        // Association depends on order: bundles and promotions are linked to the nearest preceding
        // ShopCell, and ones before any shop are left unlinked.
        ShopCell currentShopGroup = null;

        for (int i = 0; i < components.size(); i++) {
            Component component = components.get(i);
            if (component instanceof ShopCell) {
                currentShopGroup = (ShopCell) component;
            }

            if (component instanceof BundleCell && currentShopGroup != null) {
                ((BundleCell) component).priceComponent = currentShopGroup.getCoudanComponent();
            }

            if (component instanceof PromotionComponent && currentShopGroup != null) {
                ShopCell shopCell = currentShopGroup;
                shopCell.setPromotionComponent((PromotionComponent) component);
            }

            // If several invalid headers occur, only the last is kept. Header and items skip the
            // filter and are not added in place.
            if (isInvalidHeader(component)) {
                invalidHead = (BundleComponent) component;
                continue;
            } else if (isItemInInvalidShop(component)) {
                invalidInItemList.add(component);
                continue;
            }

            if (filter.accept(component)) {
                /* Check start of new Group && line divider */
                if (i != 1 && isShopGroup(component)) {
                    filteredList.add(new LineDividerCell());
                }

                filteredList.add(component);
            }
        }

        // The invalid section appears only when both a header and at least one item exist. It is
        // emitted as divider, header, then the items in their original order.
        if (invalidHead != null && invalidInItemList.size() > 0) {
            /*
             * Fill invalidate items to display
             * */
            filteredList.add(new LineDividerCell());
            filteredList.add(invalidHead);
            filteredList.addAll(invalidInItemList);
        }

        return filteredList;
    }

    private static boolean isItemInInvalidShop(Component component) {
        // An item counts as invalid when its ItemComponent's parent is an invalid BundleComponent;
        // a missing ItemComponent counts as valid.
        if (component instanceof ItemCell) {
            ItemComponent itemComponent = ((ItemCell) component).getItemComponent();

            if (itemComponent != null) {
                Component parent = itemComponent.getParent();
                if (isInvalidHeader(parent)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isInvalidHeader(Component component) {
        return component instanceof BundleComponent && !((BundleComponent) component).isValid();
    }


    private static boolean isShopGroup(Component component) {
        return component instanceof ShopCell;
    }

}
