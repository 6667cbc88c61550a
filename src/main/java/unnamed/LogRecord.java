package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds one behavior entry for a monitor sink, stamped once at construction with a millisecond
 * timestamp.
 */
class LogRecord {

	private MonitorType sink;
	private StringBuilder buffer;
	private String timestamp;
	private static int counter = 0;
	private static Object lock = new Object();

	public LogRecord(MonitorType type, String behavior) {
		
		try {
			sink = type;
			buffer = new StringBuilder();
			buffer.append(behavior);
			timestamp = formatDate("yyyy-MM-dd HH:mm:ss.SSS");
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the default locale and the current time.
	 */
	public static String formatDate(String format) {
		return new SimpleDateFormat(format, Locale.getDefault())
				.format(new Date());
	}

	public void append(String item) {
		// Null or empty items are skipped, so no empty "&"-joined fields appear.
		if (!TextUtils.isEmpty(item)) {
			buffer.append("&");
			buffer.append(item);
		}
	}
}
