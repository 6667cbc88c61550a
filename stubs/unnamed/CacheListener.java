/*
 * Stand-in for the remote-business SDK's com.taobao.tao.remotebusiness.IRemoteCacheListener, under
 * the name the app's MTOP bridge (unnamed.MtopBridgeHandler) uses: told when a call's answer
 * comes from the cache. The stand-in RemoteBusiness caches nothing, so it is never called.
 */
package unnamed;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;

public interface CacheListener extends MtopListener {

    void onCached(MtopCacheEvent event, BaseOutDo outputDo, Object requestContext);
}
