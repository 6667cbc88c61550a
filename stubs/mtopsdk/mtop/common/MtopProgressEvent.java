/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.MtopProgressEvent: how much of a call's answer
 * has arrived, of how much.
 */
package mtopsdk.mtop.common;

public class MtopProgressEvent {
    private final int size;
    private final int total;

    public MtopProgressEvent(int size, int total) {
        this.size = size;
        this.total = total;
    }
}
