/*
 * Splits traffic readings between two counters by network type, acting as a connection listener.
 * On each connection change it takes a TrafficReader snapshot and hands it to the counter under
 * the type active before the change: "Wi-Fi" goes to the second counter, any other non-empty type
 * to the first. It then remembers the new type. finish and reset take a closing snapshot the same
 * way, and reset clears the counter first.
 */
package com.taobao.statistic.librarys.traffic;

import android.content.Context;

import com.taobao.statistic.utils.StringUtils2;
import com.taobao.statistic.librarys.connection.ConnectionListener;

/**
 * 网络流量统计器
 */
public class NetworkTrafficMonitor implements ConnectionListener {

    private TrafficCounter counter = new TrafficCounter();
    private String networkType = "";
    /**
     * Passed to TrafficReader.getSnapshot; unrelated to the networkType string.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public void finish() {
        TrafficSnapshot snapshot = TrafficReader.getSnapshot(type);
        accumulate(false, networkType, snapshot);
    }

    public void reset() {
        counter.clear();
        // The counter's baseline is null after clear, so this snapshot only becomes the new
        // baseline.
        TrafficSnapshot snapshot = TrafficReader.getSnapshot(type);
        accumulate(false, networkType, snapshot);
    }

    @Override
    public void onConnectionChanged(Context c, String type, String subType) {
        TrafficSnapshot snapshot = TrafficReader.getSnapshot(this.type);
        if (snapshot != null) {
            // The snapshot is charged to the network that was in use. On the first call
            // networkType is still empty, so the new type is used, which only sets the baseline.
            if (!StringUtils2.isEmpty(networkType)) {
                accumulate(false, networkType, snapshot);
            } else {
                accumulate(false, type, snapshot);
            }
        }
        networkType = type;
    }

    /**
     * Every caller here passes false for enabled, so a snapshot is always recorded when it is
     * non-null and the type is non-empty.
     */
    private void accumulate(boolean enabled, String type, TrafficSnapshot snapshot) {
        if (snapshot == null || StringUtils2.isEmpty(type)) {
            return;
        }

        if (type.equals("Wi-Fi")) {
            if (!enabled) {
                counter.accumulateSecond(snapshot);
            }
        } else {
            if (!enabled) {
                counter.accumulateFirst(snapshot);
            }
        }
    }

    public long getFirstTotal() {
        return counter.getFirstTotal();
    }

    public long getSecondTotal() {
        return counter.getSecondTotal();
    }

    public long getFirstRx() {
        return counter.getFirstRx();
    }

    public long getFirstTx() {
        return counter.getFirstTx();
    }

    public long getSecondRx() {
        return counter.getSecondRx();
    }

    public long getSecondTx() {
        return counter.getSecondTx();
    }
}
