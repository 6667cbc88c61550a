/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.jsbridge.WVPluginManager:
 * the table of JS bridge plugins, by the name pages call them with.
 */
package android.taobao.windvane.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> plugins =
            new ConcurrentHashMap<String, Class<? extends WVApiPlugin>>();

    /** A later registration under the same name replaces the earlier one. */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    /**
     * fromOwnLoader: whether the class is loaded through the class loader of the one who
     * registers it (it matters for plugins shipped in separately loaded bundles); the stand-in has
     * one class loader, so both values act alike.
     */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean fromOwnLoader) {
        if (name != null && pluginClass != null) {
            plugins.put(name, pluginClass);
        }
    }

    private static final Map<String, String[]> aliases = new ConcurrentHashMap<String, String[]>();

    /** Calls of aliasName.aliasAction go to name.action. */
    public static void registerAlias(String aliasName, String aliasAction, String name, String action) {
        aliases.put(aliasName + "." + aliasAction, new String[]{name, action});
    }

    /** The plugin name and action that aliasName.aliasAction stands for, or null. */
    public static String[] getAlias(String aliasName, String aliasAction) {
        return aliases.get(aliasName + "." + aliasAction);
    }

    /** The class registered under name, or null. */
    public static Class<? extends WVApiPlugin> getPluginClass(String name) {
        return name != null ? plugins.get(name) : null;
    }
}
