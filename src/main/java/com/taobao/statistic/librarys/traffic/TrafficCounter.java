/*
 * Holds two TrafficSnapshot accumulators and one baseline snapshot shared by both accumulate
 * methods. Each accumulate call takes the rx and tx differences between the new snapshot and the
 * baseline, writes them into the chosen accumulator, then makes the new snapshot the baseline. All
 * reads and writes lock the instance.
 */
package com.taobao.statistic.librarys.traffic;

public class TrafficCounter {
    private TrafficSnapshot firstCounter = null;
    private TrafficSnapshot secondCounter = null;
    /**
     * Shared baseline, so after switching from first to second the difference is measured from a
     * snapshot taken through the other method.
     */
    private TrafficSnapshot lastSnapshot = null;

    public TrafficCounter() {
        firstCounter = new TrafficSnapshot();
        secondCounter = new TrafficSnapshot();
    }

    public synchronized long getFirstTotal() {
        return firstCounter != null ? firstCounter.getTotalBytes() : 0;
    }

    public synchronized long getSecondTotal() {
        return secondCounter != null ? secondCounter.getTotalBytes() : 0;
    }

    public synchronized long getFirstRx() {
        return firstCounter != null ? firstCounter.getRxBytes() : 0;
    }

    public synchronized long getFirstTx() {
        return firstCounter != null ? firstCounter.getTxBytes() : 0;
    }

    public synchronized long getSecondRx() {
        return secondCounter != null ? secondCounter.getRxBytes() : 0;
    }

    public synchronized long getSecondTx() {
        return secondCounter != null ? secondCounter.getTxBytes() : 0;
    }

    public void accumulateFirst(TrafficSnapshot snapshot) {
        synchronized (this) {
            if (snapshot != null) {
                if (lastSnapshot != null) {
                    long rd = snapshot.getRxBytes() - lastSnapshot.getRxBytes();
                    long td = snapshot.getTxBytes() - lastSnapshot.getTxBytes();
                    // Values are set, not added, so each accumulator holds only the latest
                    // interval. Example: baseline rx 1000, tx 500 and new rx 1800, tx 700 give rx
                    // 800, tx 200. If either difference is zero or negative, the accumulator keeps
                    // its values but the baseline still moves.
                    if (td > 0 && rd > 0) {
                        firstCounter.setRxBytes(rd);
                        firstCounter.setTxBytes(td);
                    }
                }
                lastSnapshot = snapshot;
            }
        }
    }

    public void accumulateSecond(TrafficSnapshot snapshot) {
        synchronized (this) {
            if (snapshot != null) {
                if (lastSnapshot != null) {
                    long rd = snapshot.getRxBytes() - lastSnapshot.getRxBytes();
                    long td = snapshot.getTxBytes() - lastSnapshot.getTxBytes();
                    if (td > 0 && rd > 0) {
                        secondCounter.setRxBytes(rd);
                        secondCounter.setTxBytes(td);
                    }
                }
                lastSnapshot = snapshot;
            }
        }
    }

    public void clear() {
        synchronized (this) {
            if (firstCounter != null) {
                firstCounter.setRxBytes(0);
                firstCounter.setTxBytes(0);
            }
            if (secondCounter != null) {
                secondCounter.setRxBytes(0);
                secondCounter.setTxBytes(0);
            }
            // Without a baseline, the next accumulate call only stores its snapshot.
            lastSnapshot = null;
        }
    }
}
