package unnamed;

import java.util.HashMap;

/**
 * This is simple in-memory key-value storage
 *
 * <p>
 * It supports get, put and remove operation on storage using string as key and
 * Object as value
 * </p>
 *
 */
public interface KeyValueStore {
    Object get(String key, Object defaultValue);

    Object put(String key, Object value, Object defaultValue);

    /**
     * Returns every entry; LockedMapStore also empties the store.
     */
    HashMap takeAll();

    Object remove(String key, Object defaultValue);
}
