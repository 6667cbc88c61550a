package unnamed;

import java.util.List;

/**
 * Host provided data backend
 */
public interface HostDataProvider {
    boolean isReady();

    /**
     * Accessors are looked up by name; the implementing host defines the names.
     */
    SettingsAccessor getAccessor(String accessorName);

    List queryList(String schemaType, String parameters);
}
