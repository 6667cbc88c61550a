/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.MtopFinishEvent: the end of a call, with its
 * answer.
 */
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent {
    private final MtopResponse mtopResponse;

    public MtopFinishEvent(MtopResponse mtopResponse) {
        this.mtopResponse = mtopResponse;
    }

    public MtopResponse getMtopResponse() {
        return mtopResponse;
    }
}
