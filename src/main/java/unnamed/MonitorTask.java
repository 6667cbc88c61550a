package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Processes log folders from earlier days; it is removed from TaskManager after each successful
 * run, so every start builds a new instance.
 */
final class MonitorTask extends BackgroundTask {

	private boolean stopped;

	MonitorTask(Context context2) {
		super(context2);
	}

	/**
	 * Removes a file, or an existing absolute-path directory recursively, by writing an rm command
	 * to a spawned shell; paths that do not exist are left alone.
	 */
	private void deleteFile(File f) {
		String command = null;
		if (f.exists() && f.isFile()) {
			command = "rm " + f.getAbsolutePath();
		} else if (f.exists() && f.isAbsolute()) {
			command = "rm -rf " + f.getAbsolutePath();
		}
		if (!TextUtils.isEmpty(command)) {
			OutputStream out = null;
			Process p = null;
			try {
				p = Runtime.getRuntime().exec("sh");
				out = p.getOutputStream();
				out.write((command + "\nexit\n").getBytes());
				out.flush();
				p.waitFor();
			} catch (IOException IO) {
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} finally {
				try {
					// If exec fails, out is still null; the resulting exception is caught here.
					out.close();
					p.getInputStream().close();
					p.getErrorStream().close();
				} catch (Exception e) {
				}
			}
			ErrorLogger.debugWithTag("msp",f.getAbsolutePath());
		}
	}

	/**
	 * The bytes of a file, or of all files under a folder.
	 */
	private static long sizeOf(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	/**
	 * Parses each line as one JSON object; the first bad line or I/O error ends reading, and
	 * objects already added stay in logs.
	 */
	private static void readLogs(File log,JsonArray logs) {

		if (log.canRead()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(log));
				String line = null;
				while ((line = reader.readLine()) != null) {
					JsonObj obj = new JsonObj(line);
					logs.put(obj);
				}
				reader.close();
			} catch (Exception e) {

			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}

	}

	/**
	 * Wraps one log file's lines under data.logs, together with namespace, API name, version and
	 * device model.
	 */
	private boolean uploadLog(File f) {
		JsonObj params = new JsonObj();

		JsonArray logs = new JsonArray();

		JsonObj poseidonFormat = new JsonObj();
		try {
			poseidonFormat.putString("namespace", "com.alipay.logs");
			poseidonFormat.putString("api_name", "log");
			poseidonFormat.putString("api_version", "1.0.0");
			poseidonFormat.putString("device", Build.MODEL);
			poseidonFormat.put("logs", logs);
			params.put("data", poseidonFormat);
		} catch (JSONException e1) {
			ErrorLogger.printException(e1);
		}
		readLogs(f, logs);

		return false;
	}

	@Override
	public void onError(Throwable t) {
	}

	@Override
	protected void onStop() {
		stopped = true;
	}

	@Override
	protected void doWork() {
		// Reset so that a stop from an earlier run does not end this run early.
		stopped = false;
		// Runs only while no session is open and the network is Wi-Fi.
		if (!isOnline() && isWifi()) {

			try {

				// check if need upload
				String key = AppContext.getInstance().getLogConfig()
						.getLogDir();
				File appDir = new File(key);
				if (appDir.exists()) {
					File[] files = appDir.listFiles();
					for (int k = 0; k < files.length; k++) {
						File daily = files[k];

						// The folder named with today's date (yyyy-MM-dd) is skipped; only older
						// daily folders are processed.
						String date = LogRecord.formatDate("yyyy-MM-dd");

						if (!TextUtils.equals(daily.getName(), date)) {
							// try upload log file
							File[] logFiles = daily.listFiles();
							for (int i = 0; logFiles != null && i < logFiles.length; i++) {
								File logFile = logFiles[i];

								try {

									// Files below the configured minimum upload size are left in
									// place.
									if (logFile.length() >= AppContext
											.getInstance().getLogConfig()
											.getMinUploadSize()) {
										if (uploadLog(logFile)) {
											deleteFile(logFile);
										} else {
											// Files that were not uploaded are deleted only when
											// the files under appDir exceed 1 * 1024 * 1024 =
											// 1,048,576 bytes.
											if (sizeOf(appDir) > 1 * 1024 * 1024) {
												deleteFile(logFile);
											}
										}
									}

								} catch (Exception e) {

								}
							}

							File[] left = daily.listFiles();
							// A daily folder left empty is deleted as well.
							if (left == null || left.length == 0) {
								deleteFile(daily);
							}
							
							// Stops after the current folder only if onStop was called and the
							// device is online and off Wi-Fi.
							if(stopped && isOnline() && !isWifi()){
								break;
							}
						}

					}
				}
			} catch (Exception e) {
				ErrorLogger.printException(e);
			}
		}
	}

	@Override
	protected boolean shouldRemove() {
		return true;
	}
}
