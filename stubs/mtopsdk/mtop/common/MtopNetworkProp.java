/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.MtopNetworkProp: the network properties of one
 * call, whether its answer may come from the cache and the protocol it goes by (plain HTTP).
 */
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopNetworkProp {
    public boolean useCache = false;
    private final ProtocolEnum protocol = ProtocolEnum.HTTP;

    public ProtocolEnum getProtocol() {
        return protocol;
    }
}
