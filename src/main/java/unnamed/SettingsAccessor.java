package unnamed;

import org.luaj.vm2.LuaValue;

/**
 * This is the interface for settings data accessing
 */
public interface SettingsAccessor {
    String readValue(String filter);

    boolean hasValue(String nameFilter, String scheduleName);

    /**
     * Takes a Lua function alongside the filter and returns a boolean result.
     */
    boolean writeValue(String filter, LuaValue filterFunc);
}
