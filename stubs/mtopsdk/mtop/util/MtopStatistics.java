/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.util.MtopStatistics: one call's timing, with the
 * network layer's statistics.
 */
package mtopsdk.mtop.util;

import anetwork.channel.statist.StatisticData;

public class MtopStatistics {

    private StatisticData netStat;

    public StatisticData getNetStat() {
        return netStat;
    }
}
