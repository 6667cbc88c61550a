/*
 * Stand-in for the maker's statistics SDK class com.taobao.statistic.librarys.traffic.TrafficSnapshot:
 * received and sent byte counts at one moment (or a delta between two).
 */
package com.taobao.statistic.librarys.traffic;

public class TrafficSnapshot {
    private long rxBytes;
    private long txBytes;

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getTotalBytes() {
        return rxBytes + txBytes;
    }
}
