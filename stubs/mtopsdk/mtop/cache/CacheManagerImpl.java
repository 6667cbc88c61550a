/* Stand-in for the MTOP SDK's response cache manager, written for this app: names the cache block
 * of an api and version (the stand-in gateway keeps no cache, see SDKUtils.clearCacheBlock). */
package mtopsdk.mtop.cache;

public class CacheManagerImpl {

    public CacheManagerImpl(Object cache) {
    }

    public String getBlockName(String api, String version) {
        return api + "$" + version;
    }
}
