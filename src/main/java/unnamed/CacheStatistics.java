/*
 * Keeps process-wide static counters for image cache reads (count, hits, and time and size of
 * hits) and writes (count, time, size), all guarded by the class lock. Each read or write call
 * first compares the day of the year with statDay. When the day differs, it reports the totals
 * through the statistics library and zeroes them. Every tenth read or write, the totals go into
 * the shared preferences editor when one is set. They are applied asynchronously on API 9 and
 * later and committed otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

import com.taobao.statistic.TBS;

import java.util.Calendar;

/**
 * 图片缓存有关数据统计
 */
@SuppressLint("NewApi")
public class CacheStatistics {
    private static long readTime;
    private static int readCount;
    private static int hitCount;
    private static long readSize;
    private static long writeTime;
    private static long writeSize;
    private static int writeCount;
    /**
     * Day of year of the current totals; starts at 0, which no calendar day (1 to 366) matches, so
     * the first call reports and resets.
     */
    private static int statDay;

    private static SharedPreferences shp;
    private static SharedPreferences.Editor editor;

    /**
     * 内部统计相关函数
     * 
     * @param hit
     *            一次读写是否命中
     * @param time
     *            其中读取的时间
     * @param size
     */
    public synchronized static void readStatistic(boolean hit, long time, long size) {
        // A NumberFormatException from the day check skips the whole call, counters included.
        try {
            Calendar cal = Calendar.getInstance();
            if (cal.get(Calendar.DAY_OF_YEAR) != statDay) {
                reportAndReset();
            }
        } catch (NumberFormatException nfe) {
            return;
        }
        ++readCount;
        // Only hits add time and size, so readTime divided by hitCount, not readCount, gives a
        // mean read cost.
        if (hit) {
            ++hitCount;
            readTime += time;
            readSize += size;
        }
        // Saving only at counts 10, 20, 30 limits preference writes; counts 1 to 9 since a reset
        // stay in memory only.
        if (editor != null && readCount % 10 == 0) {
            editor.putInt("READ_TOTAL_TIME", readCount);
            editor.putInt("HITTED_TIME", hitCount);
            editor.putLong("READ_COST", readTime);
            editor.putLong("READ_SIZE", readSize);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {

                editor.commit();
            }
        }
    }

    public synchronized static void writeStatistics(long time, long size) {
        try {
            Calendar cal = Calendar.getInstance();
            if (cal.get(Calendar.DAY_OF_YEAR) != statDay) {
                reportAndReset();
            }
        } catch (NumberFormatException nfe) {
            return;
        }

        writeCount++;
        writeTime += time;

        writeSize += size;

        if (editor != null && writeCount % 10 == 0) {
            editor.putInt("WRITE_TOTAL_TIME", writeCount);
            editor.putLong("WRITE_COST", writeTime);
            editor.putLong("WRITE_SIZE", writeSize);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {

                editor.commit();
            }
        }
    }

    /**
     * 上报非实时统计信息并进行复位工作。
     */
    private static void reportAndReset() {
        // Reports the previous totals before zeroing them; hitCount is passed as a string
        // argument, the rest as key=value strings.
        String[] msg = {"cr=" + readCount, "rt=" + readTime, "rs=" + readSize, "wt=" + writeTime,
                "ws=" + writeSize, "wc=" + writeCount};
        TBS.Ext.commitEvent(65132, null, Integer.toString(hitCount), null, msg);

        Calendar cal = Calendar.getInstance();
        statDay = cal.get(Calendar.DAY_OF_YEAR);
        hitCount = 0;
        readTime = 0L;
        readCount = 0;
        readSize = 0L;
        writeTime = 0L;
        writeSize = 0L;
        writeCount = 0;
        // Saves the zeroed totals with the new statDay so the stored values match memory.
        if (shp != null) {
            editor.putInt("HITTED_TIME", hitCount);
            editor.putInt("READ_TOTAL_TIME", readCount);
            editor.putLong("READ_COST", readTime);
            editor.putLong("READ_SIZE", readSize);
            editor.putInt("WRITE_TOTAL_TIME", writeCount);
            editor.putLong("WRITE_COST", writeTime);
            editor.putLong("WRITE_SIZE", writeSize);
            editor.putInt("STAT_DATE", statDay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

}
