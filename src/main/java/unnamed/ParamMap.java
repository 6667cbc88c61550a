package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the parameter maps handed to the navigator and the network layers from alternating keys
 * and values. The order of the pairs is kept.
 */
public final class ParamMap {

    private ParamMap() {
    }

    /**
     * The values are strings (a resource id for an adapter's picture); the map is typed as its caller needs (request params are
     * Map&lt;String, Object&gt;).
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> of(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<String, V>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
