/* Stand-in for the maker's cart SDK (trade component engine), written for this app: brings the shop and "check
 * all" boxes in line with the lines' boxes after a local change. */
package unnamed;

import java.util.List;

public class ComponentRefresher {

    /** A shop is checked when all its valid lines are; "check all" when every valid line is. */
    public static void refreshCheckAllComponentCheckStatus() {
        CartContext context = CartManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        List<ItemComponent> items = CartManager.getInstance().getAllValidItemComponents();
        boolean all = !items.isEmpty();
        for (ItemComponent item : items) {
            all &= item.isChecked();
        }
        for (Component component : context.getOutput()) {
            if (component instanceof CheckAllComponent) {
                component.json.put("checked", all);
            } else if (component instanceof ShopComponent) {
                boolean shop = false;
                boolean allInShop = true;
                for (ItemComponent item : items) {
                    for (Component up = item.getParent(); up != null; up = up.getParent()) {
                        if (up == component) {
                            shop = true;
                            allInShop &= item.isChecked();
                        }
                    }
                }
                component.json.put("checked", shop && allInShop);
            }
        }
    }

    /** The component infos come whole with every answer; nothing is kept apart from them. */
    public static void refreshComponentInfoWithoutCheckStatus() {
    }
}
