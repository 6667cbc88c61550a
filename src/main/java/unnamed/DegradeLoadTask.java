/*
 * Restores the persisted crash and login-failure records for the SDK and the companion APK into
 * the manager, and is run asynchronously by loadRecords through TaskExecutor. A saved record is
 * kept only when its stored version equals the current one. Otherwise a fresh record is made with
 * Init and written back at once, so the next load finds a matching file.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

class DegradeLoadTask implements Runnable {

	final DegradeManager2 degradeManager2;

	DegradeLoadTask(DegradeManager2 degradeManager2) {
		this.degradeManager2 = degradeManager2;
	}

	@Override
	public void run() {
		Object savedSdkRecord = FileCacheUtil.readObject(degradeManager2.degradeInfoPath + "sdkobj");
		// Anything that is not a DegradeRecord, including a null result for a missing file, falls
		// through to a new record below.
		if (savedSdkRecord instanceof DegradeManager2.DegradeRecord) {
			degradeManager2.sdkRecord = (DegradeManager2.DegradeRecord) savedSdkRecord;
			// A version mismatch throws away all counters, so an SDK upgrade starts again with
			// zero crashes and failures.
			if (TextUtils.isEmpty(degradeManager2.sdkRecord.getVersion())
					|| !degradeManager2.sdkRecord.getVersion().equals(BuildInfo.SDK_VERSION)) {
				degradeManager2.sdkRecord = null;
			}
		}
		if (degradeManager2.sdkRecord == null) {
			degradeManager2.sdkRecord = new DegradeManager2.DegradeRecord();
			degradeManager2.sdkRecord.Init(BuildInfo.SDK_VERSION, DegradeManager2.DegradeRecord.TYPE_SDK);
			FileCacheUtil.writeObject(degradeManager2.degradeInfoPath, "sdkobj", degradeManager2.sdkRecord);
		}

		// The APK version code as text, "0" when the package is missing. It is also stored as the
		// record version, so installing or changing the APK resets this record on the next load.
		String wxversion = "" + degradeManager2.getApkVersionCode(IMChannel.getApplication());
		Object savedWxRecord = FileCacheUtil.readObject(degradeManager2.degradeInfoPath + "wxobj");
		if (savedWxRecord instanceof DegradeManager2.DegradeRecord) {
			degradeManager2.wxRecord = (DegradeManager2.DegradeRecord) savedWxRecord;
			if (TextUtils.isEmpty(degradeManager2.wxRecord.getVersion())
					|| !degradeManager2.wxRecord.getVersion().equals(wxversion)) {
				degradeManager2.wxRecord = null;
			}
		}
		if (degradeManager2.wxRecord == null) {
			degradeManager2.wxRecord = new DegradeManager2.DegradeRecord();
			degradeManager2.wxRecord.Init(wxversion, DegradeManager2.DegradeRecord.TYPE_WANGXINAPK);
			FileCacheUtil.writeObject(degradeManager2.degradeInfoPath, "wxobj", degradeManager2.wxRecord);
		}
	}

}
