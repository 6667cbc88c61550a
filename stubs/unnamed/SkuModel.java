/*
 * Stand-in for the maker's item-detail SDK, written for this app: SKU choice over the item's SKU
 * node. A SKU is chosen once one value of every property is selected; a value is enabled when,
 * with the values selected in the other properties, it can still lead to a SKU in stock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SkuModel {

    private final DetailNodes.TradeNodes.SkuNode node;
    /** The chosen SKU id; null until every property has a selected value. */
    public String selectedSku;

    public SkuModel(DetailNodes.TradeNodes.SkuNode node, Map<String, String> skuSelectedMap) {
        this.node = node;
        if (skuSelectedMap != null) {
            getSelectedSku(new ArrayList<String>(skuSelectedMap.values()));
        }
    }

    public List<SkuProp> getSkuProps() {
        return node != null && node.skuProps != null ? node.skuProps : Collections.<SkuProp>emptyList();
    }

    public boolean isSkuSelected() {
        return selectedSku != null;
    }

    /** Chooses the SKU of the selected values ("pid:vid"), null when the choice is incomplete. */
    public String getSelectedSku(List<String> selectedIds) {
        selectedSku = null;
        if (node != null && node.ppathIdmap != null && selectedIds.size() == getSkuProps().size()) {
            for (Map.Entry<String, String> path : node.ppathIdmap.entrySet()) {
                if (matches(path.getKey(), selectedIds, null)) {
                    selectedSku = path.getValue();
                }
            }
        }
        return selectedSku;
    }

    public boolean isSkuEnable(List<String> selectedIds, String propValue) {
        if (node == null || node.ppathIdmap == null) {
            return true;
        }
        String propId = propId(propValue);
        List<String> wanted = new ArrayList<String>();
        wanted.add(propValue);
        for (String id : selectedIds) {
            if (!propId.equals(propId(id))) {
                wanted.add(id);
            }
        }
        for (Map.Entry<String, String> path : node.ppathIdmap.entrySet()) {
            ControlInfo sku = node.skus != null ? node.skus.get(path.getValue()) : null;
            if (matches(path.getKey(), wanted, sku) ) {
                return true;
            }
        }
        return false;
    }

    public ControlInfo getSkuControl(String skuId) {
        return node != null && node.skus != null && skuId != null ? node.skus.get(skuId) : null;
    }

    /** Whether the path holds all the given values (and, when sku is given, has stock). */
    private static boolean matches(String path, List<String> values, ControlInfo sku) {
        List<String> parts = new ArrayList<String>();
        Collections.addAll(parts, path.split(";"));
        return parts.containsAll(values) && (sku == null || sku.quantity > 0);
    }

    private static String propId(String propValue) {
        int colon = propValue.indexOf(':');
        return colon >= 0 ? propValue.substring(0, colon) : propValue;
    }
}
