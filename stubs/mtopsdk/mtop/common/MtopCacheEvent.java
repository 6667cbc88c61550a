/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.MtopCacheEvent: a call's answer taken from the
 * SDK's cache. The stand-in RemoteBusiness caches nothing and sends none.
 */
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent {

    private final MtopResponse mtopResponse;

    public MtopCacheEvent(MtopResponse mtopResponse) {
        this.mtopResponse = mtopResponse;
    }

    public MtopResponse getMtopResponse() {
        return mtopResponse;
    }
}
