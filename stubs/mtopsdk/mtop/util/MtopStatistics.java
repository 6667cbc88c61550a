/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.util.MtopStatistics: one call's timing, with the
 * network layer's statistics.
 */
package mtopsdk.mtop.util;

import anetwork.channel.statist.StatisticData;

public class MtopStatistics {

    private final StatisticData netStat;

    public MtopStatistics(StatisticData netStat) {
        this.netStat = netStat;
    }

    public StatisticData getNetStat() {
        return netStat;
    }
}
