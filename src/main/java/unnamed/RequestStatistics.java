/*
 * Tracks per-image timing records in a static map keyed by string, all under the class lock.
 * statisticEndRequest fills the request span and statisticEndDownload the download span.
 * statisticDecode finishes the record stored under the key plus "END_IMAGE_URL", commits it
 * through the statistics library when complete, and removes it. cancleStatistic drops a record.
 * Every public method ignores null or empty keys and keys it has no record for.
 */
package unnamed;

import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

public class RequestStatistics {
    private static Map<String, StatisticRecord> records = new HashMap<String, StatisticRecord>();
    private static final String tag = RequestStatistics.class.getSimpleName();


    public static synchronized void statisticEndRequest(String key, long endTime) {
        if (key == null || key.length() == 0) {
            return;
        }

        StatisticRecord record = records.get(key);
        if (record != null) {
            // requestTime is endTime minus requestStart, so a start of 1000 and an end of 1250
            // give 250; requestEnd is kept as the start of the download span.
            record.requestTime = endTime - record.requestStart;
            record.requestEnd = endTime;
            LogUtil.Logd(tag, "Request :  record.requestTime : " + record.requestTime + "  url : " + key);
        }
    }

    public static synchronized void statisticEndDownload(String key, long endTime) {
        if (key == null || key.length() == 0) {
            return;
        }

        StatisticRecord record = records.get(key);
        if (record != null) {
            record.downloadTime = endTime - record.requestEnd;
            record.totalTime = endTime - record.totalTime;
            LogUtil.Logd(tag, "Download :  record.downloadTime : " + record.downloadTime + "  url : "
                    + key);
        }
    }

    public static synchronized void statisticDecode(String key, long decodeTime, int size) {
        if (key == null || key.length() == 0) {
            return;
        }

        // Decode looks up a different entry from the other methods: key "u" becomes
        // "uEND_IMAGE_URL".
        key += "END_IMAGE_URL";

        StatisticRecord record = records.get(key);

        if (record == null) {
            LogUtil.Logw(tag, "mRecordsMaps doesn't has the : " + key);
        } else {
            record.decodeTime = decodeTime;
            record.totalTime += decodeTime;
            record.size = size;

            // The record is removed whether or not it was committed.
            if (record.isComplete()) {
                commitRecord(record);
            }
            records.remove(key);
            LogUtil.Logd(tag, "Decode :  record.decodeTime : " + record.decodeTime
                    + "  record.totalTime : " + record.totalTime + "  url : " + key);
        }
    }

    public static synchronized void cancleStatistic(String preUrl) {
        if (preUrl == null || preUrl.length() == 0) {
            return;
        }

        if (records.containsKey(preUrl)) {
            records.remove(preUrl);
            LogUtil.Logi(tag, "cancleStatistic : " + preUrl);
        }
    }

    private static void commitRecord(StatisticRecord record) {
        String[] msg = {"Cache=" + record.cacheTime, "Request=" + record.requestTime,
                "Download=" + record.downloadTime, "Decode=" + record.decodeTime,
                "Decompress = 0", "url=" + record.url, "size=" + record.size,};
        // totalTime is the event value; the spans are passed as key=value strings.
        TBS.Ext.commitEvent(65131, null, record.totalTime, null, msg);
    }

    static class StatisticRecord {
        String url;
        long cacheTime;
        long requestStart;
        long requestEnd;
        long requestTime;
        long downloadTime;
        long decodeTime;
        long totalTime;
        int size;

        /**
         * -1 marks a missing span; totals of an hour (3,600,000 ms) or more are not committed.
         */
        public boolean isComplete() {
            if (cacheTime != -1 && requestTime != -1 && downloadTime != -1 && decodeTime != -1
                    && totalTime < 1 * 60 * 60 * 1000) {
                return true;
            } else {
                return false;
            }
        }
    }
}
