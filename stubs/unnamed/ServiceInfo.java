/*
 * Stand-in for the maker's item-detail SDK, written for this app: the paid services offered with
 * the item (groups of choices, per SKU or for all) and their names.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class ServiceInfo {
    public List<List<ServiceItem>> serviceUnit;
    public Map<String, List<List<ServiceItem>>> skuServiceUnit;
    public Map<String, String> serIdMap;
    public Map<Long, String> unqIdMap;
}
