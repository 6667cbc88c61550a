/*
 * Stand-in for the maker's statistics SDK class com.taobao.statistic.librarys.traffic.TrafficReader:
 * reads the byte counters from android.net.TrafficStats. Type 0 reads this app's own uid, any
 * other type the whole device. Null where the counters are unsupported.
 */
package com.taobao.statistic.librarys.traffic;

import android.net.TrafficStats;
import android.os.Process;

public class TrafficReader {
    public static TrafficSnapshot getSnapshot(int type) {
        long rx;
        long tx;
        if (type == 0) {
            int uid = Process.myUid();
            rx = TrafficStats.getUidRxBytes(uid);
            tx = TrafficStats.getUidTxBytes(uid);
        } else {
            rx = TrafficStats.getTotalRxBytes();
            tx = TrafficStats.getTotalTxBytes();
        }
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return null;
        }
        TrafficSnapshot snapshot = new TrafficSnapshot();
        snapshot.setRxBytes(rx);
        snapshot.setTxBytes(tx);
        return snapshot;
    }
}
