/*
 * Groups a flat component list into per-shop cells in two passes. The first pass gets a ShopCell
 * from CellFactory for each SHOP and attaches each later COUDAN, PROMOTION or SHOP_BONUS component
 * to the most recently made cell. The second pass rebuilds the list in input order and swaps each
 * SHOP for its cell.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 分店铺 shop 组装实现类<br/>
 */
public class ShopCellMerger implements CartItemProcessor {


    @Override
    public List<Component> execute(final List<Component> result) {
        ShopCell shopCell = null;
        List<ShopCell> shopCells = new ArrayList<ShopCell>();
        // COUDAN, PROMOTION and SHOP_BONUS entries must come after a SHOP, because they are set on
        // the last cell made; other tags are ignored in this pass.
        for (Component order : result) {
            switch (ComponentTag.getComponentTagByDesc(order.getTag())) {
                case SHOP:
                    shopCell = (ShopCell) CellFactory.getInstance().makeWhenNeeded(order);
                    shopCell.setShopComponent((ShopComponent) order);
                    shopCells.add(shopCell);
                    break;

                case COUDAN:
                    shopCell.setCoudanComponent((BundlePriceComponent) order);
                    break;

                case PROMOTION:
                    shopCell.setPromotionComponent((PromotionComponent) order);
                    break;

                case SHOP_BONUS:
                    shopCell.setShopBonusComponent((ShopBonusComponent) order);
                    break;
            }
        }
        // Second pass keeps the input order. Each SHOP slot becomes its own shop cell, components
        // now held by the cell are dropped, and every other tag passes through unchanged.
        List<Component> results = new ArrayList<Component>(result.size());
        // The nth SHOP in the list takes the nth cell, since both passes walk the same list in the
        // same order.
        int shopIndex = 0;
        for (Component order : result) {
            switch (ComponentTag.getComponentTagByDesc(order.getTag())) {
                case SHOP:
                    ShopCell cell = shopCells.get(shopIndex++);
                    if (cell != null) {
                        results.add(cell);
                    }
                    break;
                case COUDAN:
                    break;

                case PROMOTION:
                    break;

                case SHOP_BONUS:
                    break;

                default:
                    results.add(order);
                    break;
            }
        }
        return results;
    }
}
