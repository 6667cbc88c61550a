/* Stand-in for the MTOP SDK's utilities, written for this app: the stand-in gateway caches no
 * answers, so every cache block is already clear. */
package mtopsdk.mtop.global;

public class SDKUtils {

    public static boolean clearCacheBlock(String blockName) {
        return blockName != null;
    }
}
