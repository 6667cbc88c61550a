/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.MtopProxy: one MTOP call on its way to the network
 * (the request, its network properties and its listener), as a NetworkConverter turns it into a
 * network request.
 */
package mtopsdk.mtop;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopProxy {
    private final MtopRequest mtopRequest;
    private final MtopNetworkProp property;
    private final MtopListener callback;

    public MtopProxy(MtopRequest mtopRequest, MtopNetworkProp property, MtopListener callback) {
        this.mtopRequest = mtopRequest;
        this.property = property;
        this.callback = callback;
    }

    public MtopRequest getMtopRequest() {
        return mtopRequest;
    }

    public MtopNetworkProp getProperty() {
        return property;
    }

    public MtopListener getCallback() {
        return callback;
    }
}
