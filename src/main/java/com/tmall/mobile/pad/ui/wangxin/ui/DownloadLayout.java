/*
 * A RelativeLayout that shows a download prompt until a package named by a string resource is
 * installed. It inflates its content into itself and reads a layout mode from XML attributes to
 * choose between chat and contact tip texts. It then checks install state and registers a receiver
 * for package added and removed broadcasts, so the prompt re-checks whenever packages change. The
 * button sends a tracking event and starts the download. onDestory must be called to unregister
 * the receiver.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.TMBaseFileUtil;
import com.tmall.mobile.pad.common.upgrade.TMDownloadService;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.wangxin.TMWangxinInstallCheck;
import com.tmall.mobile.pad.ui.wangxin.WangxinUtils;

import java.io.File;

import org.json.JSONObject;

public class DownloadLayout extends RelativeLayout implements View.OnClickListener {
	/**
	 * downloadView is the part that is hidden once the package is installed. A layoutMode of 1
	 * selects the chat texts and events; any other value selects the contact ones.
	 */
	private View downloadView;
	private int layoutMode;
	
	public DownloadLayout(Context context) {
		super(context);
		initView(context, null, 0);
	}
	
	public DownloadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}
	
	public DownloadLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.wangxin_download, this, true);
		downloadView = findViewById(R.id.wx_download_view);
		
		// Attribute index 0 of TMWxDownload defaults to 0, which means contact mode, when it is
		// absent or when the view is built in code with null attrs.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TMWxDownload);
		layoutMode = a.getInt(0, 0);
		a.recycle();
		
		Button downloadBtn = (Button)findViewById(R.id.wx_download_btn);
		downloadBtn.setOnClickListener(this);
		
		String wx_contact_tips_1 = context.getString(R.string.wx_download_tips_1);
		String wx_contact_tips_2 = context.getString(R.string.wx_download_tips_2);
		String wx_contact_tips_3 = context.getString(R.string.wx_download_1);
		String wx_chat_tips_1 = context.getString(R.string.wx_download_tips_3);
		String wx_chat_tips_2 = context.getString(R.string.wx_download);
		
		// optional JSON overrides for the tip texts; none are supplied
		byte[] abtestInfo = null;
		
		if (abtestInfo != null) {
			try {
				String info = new String(abtestInfo, "UTF-8");
				if (!TextUtils.isEmpty(info)) {
					JSONObject obj = new JSONObject(info);
					wx_contact_tips_1 = obj.optString("wx_contact_tips_1", wx_contact_tips_1);
					wx_contact_tips_2 = obj.optString("wx_contact_tips_2", wx_contact_tips_2);
					wx_contact_tips_3 = obj.optString("wx_contact_tips_3", wx_contact_tips_3);
					wx_chat_tips_1 = obj.optString("wx_chat_tips_1", wx_chat_tips_1);
					wx_chat_tips_2 = obj.optString("wx_chat_tips_2", wx_chat_tips_2);
				}
			} catch (Exception e) {}
		}
		
		TextView downloadTipsText1 = (TextView)findViewById(R.id.wx_download_tips_1);
		TextView downloadTipsText2 = (TextView)findViewById(R.id.wx_download_tips_2);
		// Chat mode uses a single tip line and hides the second one; contact mode fills both
		// lines.
		if (layoutMode == 1) {
			downloadTipsText1.setText(wx_chat_tips_1);
			downloadTipsText2.setVisibility(View.GONE);
			downloadBtn.setText(wx_chat_tips_2);
		} else {
			downloadTipsText1.setText(wx_contact_tips_1);
			downloadTipsText2.setText(wx_contact_tips_2);
			downloadBtn.setText(wx_contact_tips_3);
		}
		
		// refreshState runs before the receiver is registered, so the view starts in the right
		// state. packageReceiver is already set here because field initializers run after super()
		// returns and before this constructor body.
		refreshState();
		registerPackageReceiver();
	}
	
	final void refreshState() {
		boolean isInstalled = TMWangxinInstallCheck.isPackageInstalled(getContext(),
				getContext().getString(R.string.wx_packagename));
		if (isInstalled) {
			downloadView.setVisibility(View.GONE);
			NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			// Once installed, clears the download notification and deletes the downloaded
			// wangxin.apk. Failures during the delete are ignored.
			nm.cancel(TMDownloadService.NOTIFICATION_ID);
			try {
				File apkFile = TMBaseFileUtil.getExternalFile(getContext(), 1, "wangxin.apk");
				if (apkFile != null && apkFile.exists())
					apkFile.delete();
			} catch (Exception e) {}
		} else {
			downloadView.setVisibility(View.VISIBLE);

			// The show event is sent each time refreshState finds the package missing, which
			// includes every package broadcast that arrives while it is not installed.
			if (layoutMode == 1) {
				TMUserTrack.send("Chat-Download-Show", null);
			} else {
				TMUserTrack.send("Contact_Download-Show", null);
			}
		}
	}
	
	/**
	 * Call this once before the view is discarded. Skipping it leaves the receiver registered on
	 * the context, and a second call makes unregisterReceiver throw IllegalArgumentException.
	 */
	public void onDestory() {
		unregisterPackageReceiver();
	}
	
	@Override
	public void onClick(View v) {
		// The tracking event is chosen by mode and sent before the download starts.
		if (v.getId() == R.id.wx_download_btn) {
			if (layoutMode == 1) {
				TMUserTrack.send("Button-Chat-Download", null);
			} else {
				TMUserTrack.send("Button-Contact-Download", null);
			}
			WangxinUtils.downloadWangxinApk(getContext());
		}
	}

	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any package being added or removed, not only the watched one, triggers a fresh
			// install check.
			refreshState();
		}
	};
	
	private void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// The package scheme is needed because these broadcasts carry a package: data URI, and a
		// filter with no data scheme would not match them.
		filter.addDataScheme("package");
		getContext().registerReceiver(packageReceiver, filter);
	}
	
	private void unregisterPackageReceiver() {
		getContext().unregisterReceiver(packageReceiver);
	}
}
