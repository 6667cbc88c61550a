/* Stand-in for the MTOP SDK's utilities, written for this app: the stand-in gateway caches no
 * answers, so every cache block is already clear; the SDK's properties are the system properties
 * whose names start with "mtopsdk.". */
package mtopsdk.mtop.global;

import java.util.HashMap;
import java.util.Map;

public class SDKUtils {

    public static boolean clearCacheBlock(String blockName) {
        return blockName != null;
    }

    public static Map<String, String> getMtopSdkProperties() {
        Map<String, String> properties = new HashMap<String, String>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("mtopsdk.")) {
                properties.put(name, System.getProperty(name));
            }
        }
        return properties;
    }
}
