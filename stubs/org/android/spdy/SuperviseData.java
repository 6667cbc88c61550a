/*
 * Stand-in for the SPDY library's statistics of a closed stream: its time open and bytes received.
 */
package org.android.spdy;

public class SuperviseData {
    public final long streamTime;
    public final long recvBodySize;

    public SuperviseData(long streamTime, long recvBodySize) {
        this.streamTime = streamTime;
        this.recvBodySize = recvBodySize;
    }
}
