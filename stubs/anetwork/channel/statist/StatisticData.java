/*
 * Stand-in for the network SDK's anetwork.channel.statist.StatisticData: one request's network
 * statistics (time on the wire in ms, bytes received, the response body's bytes, retries made).
 */
package anetwork.channel.statist;

public class StatisticData {
    public long oneWayTime_AEngine;
    public long totalSize;
    public long responseBodySize;
    public int retryTime;
}
