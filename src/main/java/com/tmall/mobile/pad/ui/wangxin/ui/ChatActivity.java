/*
 * Runs a one-to-one chat screen with the user named in the launching Intent, covering text,
 * press-and-hold voice clips, camera or gallery images and expressions. Every send,
 * incoming-message callback, broadcast or pull-to-refresh ends in loadMessages, which reads stored
 * messages on a worker thread, sorts them by time and posts MSG_CHAT_LOADED to a main-looper
 * Handler; handleMessage then fills the adapter and sets the pull mode. Loading needs a Wangxin
 * login: checkLogin loads at once when an account exists, otherwise it starts a login and waits
 * for onLoginSuccess or onFail. While resumed, the screen listens for local new-message broadcasts
 * and tells WangxinModel which chat is open. onDestroy sets a flag that makes late handler results
 * be dropped.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.TMBaseFileUtil;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.wangxin.IWxMessageCallback;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager;
import com.tmall.mobile.pad.ui.wangxin.WangxinAccountManager.IWxLoginCallback;
import com.tmall.mobile.pad.ui.wangxin.WangxinModel;
import com.tmall.mobile.pad.ui.wangxin.WxDataManager;
import com.tmall.mobile.pad.ui.wangxin.WxMsgNotifyManager;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.ui.ExpressionAdapter.GuidePageChangeListener;
import com.tmall.mobile.pad.ui.wangxin.ui.ExpressionAdapter.GuidePageChangeListener.OnExpressionSellectedListener;
import com.tmall.mobile.pad.ui.wangxin.utils.ChatAudioManager;
import com.tmall.mobile.pad.ui.wangxin.utils.ChatAudioManager.AudioInfo;
import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;
import com.tmall.mobile.pad.ui.wangxin.utils.TMOutsideActivityUtil;
import com.tmall.mobile.pad.ui.wangxin.utils.multouchscale.SingleScalePopWindow;
import com.tmall.mobile.pad.widget.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.CloudHttp;
import unnamed.ContactInfo;
import unnamed.ContactOnlineInfo;
import unnamed.IdConverter;
import unnamed.Md5Utils;
import unnamed.RequestCallback;
import unnamed.WxBizType;

/**
 * Acts as its own Handler callback, click and long-click listener for the bubbles, pull-to-refresh
 * listener, message and login callback, and expression-picker listener, so most events arrive as
 * calls on this one object.
 */
public class ChatActivity extends TMActivity implements Callback, View.OnClickListener,
		View.OnLongClickListener, OnRefreshListener<ListView>, IWxMessageCallback,
		IWxLoginCallback, OnExpressionSellectedListener {
	/**
	 * Handler codes: MSG_REFRESH_TOP carries an avatar URL, MSG_ONLINE_STATE a ContactOnlineInfo
	 * or null, MSG_GOOD_BOTTOM scrolls to the last row, and MSG_CHAT_LOADED carries the sorted
	 * message list with arg2 set to 0 for the latest page.
	 */
	private static final int MSG_REFRESH_TOP = 1000;
	private static final int MSG_ONLINE_STATE = 1001;
	private static final int MSG_GOOD_BOTTOM = 1002;
	private static final int MSG_CHAT_LOADED = 1003;

	/**
	 * Local broadcast handled only while resumed; its nick extra is compared with chatUser to
	 * decide whether this conversation must reload.
	 */
	private static final String ACTION_NEW_MESSAGE = "com.tmall.wireless.action_wangxin_new_message";
	private static final String EXTRA_NEW_USER_NICK = "extra_new_message_nick";

	/**
	 * When this extra is true, both the title icon and Back open ContactsActivity with the same
	 * flag instead of just returning.
	 */
	private static final String EXTRA_WANGXIN_FROM_PUSH = "wangxin_form_push";
	private static final String EXTRA_FROM_CONTACTS_LIST = "form_contacts_list";

	private static final String EXTRA_TOUSER = "toUser";
	private static final String EXTRA_ITEMID = "itemId";
	private static final String EXTRA_ORDERID = "orderId";

	/**
	 * Tell apart the gallery and camera results in onActivityResult.
	 */
	private static final int REQUEST_CODE_GALLERY = 1;
	private static final int REQUEST_CODE_CAMERA = 2;

	// 获取聊天消息的用户ID
	String chatUser;

	// 基本消息相关
	private String itemId;
	private String orderId;
	/**
	 * Built on the main looper with this activity as callback, so handleMessage runs on the UI
	 * thread even when worker threads and HTTP callbacks post to it.
	 */
	Handler handler;
	/**
	 * Login nick of the current user, passed as owner to every load and send call.
	 */
	String ownNick;
	PullToRefreshListView listView;
	ChatMsgAdapter adapter;
	private ImageView switchButton;
	private ImageView moreButton;
	private Button voiceSendButton;
	private Button textActionButton;
	private EditText inputEditText;
	private View textInputView;
	/**
	 * Created on the first image tap and reused afterwards with a new URL.
	 */
	private SingleScalePopWindow scalePopWindow;
	private View moreActionView;
	GridView moreActionGrid;
	View voiceMask;
	/**
	 * A copy made with MotionEvent.obtain, because the framework reuses the event object it passes
	 * in; ACTION_MOVE measures vertical distance from this copy.
	 */
	MotionEvent touchDownEvent;
	TextView voiceTextIndicator;
	ImageView voiceIcon;
	ChatAudioManager audioManager;
	/**
	 * Set first in onDestroy; handleMessage ignores all messages once it is true.
	 */
	private boolean destroyed = false;
	/**
	 * Animation of the voice bubble last started; it is stopped and reset to frame 0 when playback
	 * finishes or a recording starts.
	 */
	AnimationDrawable voiceAnimation;

	// 表情相关
	ViewPager viewPager;
	CirclePageIndicator pageIndicator;

	// 录音相关
	boolean recording = false;
	/**
	 * Set while the finger is more than 150 px above or below the press point; finishRecord reads
	 * it to choose between discarding and sending the clip.
	 */
	boolean cancelRecord = false;

	// 拍照生成文件路径
	String cameraImagePath;

	// 消息比较对象
	Comparator<WXMessage> messageComparator = new Comparator<WXMessage>() {
		@Override
		public int compare(WXMessage lhs, WXMessage rhs) {
			// Orders by ascending time with explicit comparisons, which avoids casting a long
			// difference to int where it could change sign.
			return lhs.getTime() < rhs.getTime() ? -1 : (lhs.getTime() > rhs.getTime() ? 1 : 0);
		}
	};

	/**
	 * Unread count badge next to the title, filled by updateNewMsgCount.
	 */
	private TextView messageCountView;
	private ImageView messageCountIcon;

	/**
	 * 创建打开与指定用户聊天界面的Intent
	 */
	public static Intent launchChatActivity(Context context, String nick, String itemId,
			String orderId) {
		// Only builds the Intent; the caller starts it. An empty or null nick makes onCreate
		// finish right away.
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(EXTRA_TOUSER, nick);
		intent.putExtra(EXTRA_ITEMID, itemId);
		intent.putExtra(EXTRA_ORDERID, orderId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangxin_chat);

		chatUser = getIntent().getStringExtra(EXTRA_TOUSER);
		itemId = getIntent().getStringExtra(EXTRA_ITEMID);
		orderId = getIntent().getStringExtra(EXTRA_ORDERID);

		// Without a chat user nothing can be loaded, so the screen closes before the handler,
		// callbacks or views are set up; onDestroy null-checks scalePopWindow and audioManager,
		// which stay null on this path.
		if (TextUtils.isEmpty(chatUser)) {
			finish();
			return;
		}

		// Must exist before checkLogin, because loading and the contact callbacks post their
		// results through it.
		handler = new Handler(Looper.getMainLooper(), this);
		ownNick = TMLoginProxy.getNick();

		// Registered before the first load so messages arriving during it still trigger a reload;
		// removed in onDestroy.
		WangxinModel.getInstance().addMessageCallback(this);

		initViews();

		// Runs after initViews because updateNewMsgCount and the loaded results touch the badge
		// views and the adapter created there.
		checkLogin();

		WxMsgNotifyManager.getInstance().cacelNotify();

		setTitle(chatUser);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		((TextView) findViewById(R.id.actionbar_title)).setText(chatUser);
		// The online-status text stays hidden until MSG_ONLINE_STATE makes it visible.
		findViewById(R.id.actionbar_title_indicator).setVisibility(View.GONE);

		// 初始化ListView
		listView = (PullToRefreshListView) findViewById(R.id.contacts_msg_list);

		// The adapter routes bubble clicks and long clicks here; onClick and onLongClick read the
		// WXMessage from the view's tag.
		adapter = new ChatMsgAdapter(this, chatUser);
		adapter.setOnClickListener(this);
		adapter.setOnLongClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);

		// Custom labels apply only to pulling from the start, the only pull mode handleMessage
		// ever enables.
		listView.setPullLabel(getResources().getString(R.string.wx_msg_pulldown_text),
				Mode.PULL_FROM_START);
		listView.setReleaseLabel(getResources().getString(R.string.wx_msg_pulldown_refresh),
				Mode.PULL_FROM_START);
		listView.setRefreshingLabel(getResources().getString(R.string.wx_msg_loading_text));

		// 初始化输入相关View
		switchButton = (ImageView) findViewById(R.id.message_switch);
		switchButton.setOnClickListener(this);

		moreButton = (ImageView) findViewById(R.id.message_more);
		moreButton.setOnClickListener(this);

		voiceSendButton = (Button) findViewById(R.id.message_send_voice);

		inputEditText = (EditText) findViewById(R.id.message_send_text);
		inputEditText.setOnClickListener(this);

		textActionButton = (Button) findViewById(R.id.message_text_action);
		textActionButton.setOnClickListener(this);
		textInputView = findViewById(R.id.message_send_text_view);

		// 初始化更多操作界面
		moreActionView = findViewById(R.id.message_more_action);
		// Hidden at start; the more button, the input field, the switch button and Back all close
		// it.
		moreActionView.setVisibility(View.GONE);
		moreActionGrid = (GridView) moreActionView.findViewById(R.id.more_action_list);
		moreActionGrid.setAdapter(new MoreActionAdapter(this));
		moreActionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 swaps the grid for the expression pager inside the same panel, 1
				// opens the camera, 2 the gallery, and any other position only shows a toast.
				switch (position) {
				case 0:
					viewPager.setVisibility(View.VISIBLE);
					pageIndicator.setVisibility(View.VISIBLE);
					moreActionGrid.setVisibility(View.GONE);
					break;
				case 1:
					startCamera();
					break;
				case 2:
					TMOutsideActivityUtil.startGallery(ChatActivity.this, REQUEST_CODE_GALLERY);
					break;
				default:
					Toast.makeText(ChatActivity.this, R.string.wx_need_install_wangxin,
							Toast.LENGTH_LONG).show();
				}
			}
		});

		audioManager = new ChatAudioManager(this);
		audioManager.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds the playing bubble to its first frame so it looks idle once playback
				// completes.
				if (voiceAnimation != null) {
					voiceAnimation.stop();
					voiceAnimation.selectDrawable(0);
				}
			}
		});
		audioManager.setOnVoiceChangedListener(new ChatAudioManager.OnVoiceChangedListener() {
			@Override
			public void onVoiceChanged(int amplitude) {
				// Each amplitude update re-shows the mask and picks an icon level in
				// showVoiceLevel.
				voiceMask.setVisibility(View.VISIBLE);
				showVoiceLevel(amplitude);
			}

			@Override
			public void onFinish() {
				// The audio manager can end a recording itself; finishRecord clears recording, so
				// the later ACTION_UP skips a second finishRecord.
				finishRecord();
			}
		});

		voiceMask = findViewById(R.id.voice_mask);
		voiceIcon = ((ImageView) findViewById(R.id.voice_icon_indicator));
		voiceTextIndicator = ((TextView) findViewById(R.id.voice_text_indicator));
		voiceSendButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Any playing voice message and its animation are stopped before recording
					// starts.
					if (voiceAnimation != null) {
						voiceAnimation.stop();
						voiceAnimation.selectDrawable(0);
					}
					audioManager.stopPlaying(false);
					recording = true;
					voiceMask.setVisibility(View.VISIBLE);
					audioManager.startRecord();
					touchDownEvent = MotionEvent.obtain(event);
					break;
				case MotionEvent.ACTION_MOVE:
					if (recording && touchDownEvent != null) {
						// Example: pressed at y=600, moved to y=420 gives 180 > 150, so the clip
						// is marked to cancel; moving back to y=500 gives 100 and clears the mark.
						float y = Math.abs(touchDownEvent.getY() - event.getY());
						if (y > 150) {
							cancelRecord = true;
							voiceIcon.setImageResource(R.drawable.wangxin_voice_cancel);
							voiceTextIndicator.setText(R.string.wx_voice_release_to_cancel);
						} else {
							cancelRecord = false;
							voiceTextIndicator.setText(R.string.wx_voice_zoned_to_cancel);
							voiceIcon.setImageResource(R.drawable.wangxin_speak_icon_voice);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if (recording) {
						finishRecord();
					}
					break;
				}
				// Returning false leaves the event to the button's own touch handling.
				return false;
			}
		});

		// 初始化表情界面
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.page_select);
		// This local ExpressionAdapter shadows the chat adapter field only inside initViews.
		ExpressionAdapter adapter = new ExpressionAdapter(getApplicationContext());
		viewPager.setAdapter(adapter);
		pageIndicator.setViewPager(viewPager);
		float density = getResources().getDisplayMetrics().density;
		pageIndicator.setBackgroundColor(0x0000);
		// Radius in dp converted to pixels; on a density of 2.0 the dots get a 6 px radius.
		pageIndicator.setRadius(3f * density);
		pageIndicator.setPageColor(0xaa777777);
		pageIndicator.setFillColor(0xffffffff);
		pageIndicator.setStrokeWidth(0f);
		// The page listener gets the expression data and this activity, which then receives
		// onExpressionSellected and onDelete.
		pageIndicator.setOnPageChangeListener(new GuidePageChangeListener(getApplicationContext(),
				adapter.getData(), this));

		messageCountView = (TextView) findViewById(R.id.actionbar_title_message_count);
		messageCountIcon = (ImageView) findViewById(R.id.actionbar_title_message_icon);
		messageCountIcon.setOnClickListener(this);
	}

	/**
	 * The icon is always shown; the count is shown only when positive, and above 9 it reads "9+",
	 * so 12 shows "9+" and 0 hides the number.
	 */
	final void updateNewMsgCount() {
		int count = WxDataManager.getInstance().getNewMsgCount();
		messageCountIcon.setVisibility(View.VISIBLE);
		if (count > 0) {
			messageCountView.setVisibility(View.VISIBLE);
			messageCountView.setText(count > 9 ? "9+" : String.valueOf(count));
		} else {
			messageCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops recording and either deletes the clip file when cancelled, ignoring any error, or
	 * hands the result to sendVoice.
	 */
	final void finishRecord() {
		recording = false;
		AudioInfo info = audioManager.stopRecord();
		if (cancelRecord) {
			voiceMask.setVisibility(View.GONE);
			try {
				if (!TextUtils.isEmpty(info.path)) {
					File file = new File(info.path);
					file.delete();
				}
			} catch (Exception e) {
			}
		} else {
			sendVoice(info);
		}
	}

	/**
	 * Maps amplitude to four icon levels, e.g. 3000 falls in [500, 5000) and shows the second
	 * icon; negative values change nothing. While cancelling, the cancel icon is kept.
	 */
	protected void showVoiceLevel(int amplitude) {
		if (!cancelRecord) {
			if (amplitude >= 0 && amplitude < 500) {
				voiceIcon.setImageResource(R.drawable.wangxin_speak_icon_voice);
			} else if (amplitude >= 500 && amplitude < 5000) {
				voiceIcon.setImageResource(R.drawable.wangxin_speak_icon_voice_2);
			} else if (amplitude >= 5000 && amplitude < 16000) {
				voiceIcon.setImageResource(R.drawable.wangxin_speak_icon_voice_3);
			} else if (amplitude >= 16000) {
				voiceIcon.setImageResource(R.drawable.wangxin_speak_icon_voice_4);
			}
		}
	}

	/**
	 * Clips shorter than 1000 ms, e.g. 800 ms, only produce a toast; longer ones are sent and the
	 * latest page is reloaded.
	 */
	protected void sendVoice(AudioInfo info) {
		voiceMask.setVisibility(View.GONE);
		if (info != null) {
			if (info.duration < 1000) {
				Toast.makeText(this, R.string.wx_voice_record_time_too_short, Toast.LENGTH_LONG)
						.show();
				return;
			}
			WangxinModel.getInstance().sendP2PAudioMessage(ownNick, chatUser, info);
			loadMessages(false, 0);
		}
	}

	@Override
	public void onExpressionSellected(String key) {
		// Inserts the expression text at the selection start, so it lands at the cursor, or before
		// a selected range.
		int position = inputEditText.getSelectionStart();
		inputEditText.getText().insert(position, ExpressionUtil.getExpressionString(this, key));
	}

	@Override
	public void onDelete() {
		if (null != inputEditText) {
			// Sends a synthetic delete key so the EditText's own key handling removes the text
			// before the cursor.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
		}
	}

	public void startCamera() {
		// A null path means no save location could be made, so the camera is not started.
		cameraImagePath = TMBaseFileUtil.getSavePicPathWithRandomName(this);
		if (cameraImagePath == null) {
			Toast.makeText(this, getString(R.string.wx_image_sdcard_failed), Toast.LENGTH_LONG)
					.show();
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera app write the photo to this file; the result branch
			// then reads cameraImagePath, not the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Failures return early with a toast, which skips the super call below; a non-OK result
		// just breaks out.
		switch (requestCode) {
		case REQUEST_CODE_GALLERY:
			if (resultCode == Activity.RESULT_OK) {
				Uri u = data.getData();
				if (u != null) {
					String path = getPathFromUri(u);
					sendImage(path);
				} else {
					Toast.makeText(this, getString(R.string.wx_image_get_path_failed),
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			break;
		case REQUEST_CODE_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				if (cameraImagePath != null) {
					File f = new File(cameraImagePath);
					if (f != null && f.exists()) {
						sendImage(cameraImagePath);
					} else {
						Toast.makeText(this, getString(R.string.wx_image_get_path_failed),
								Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * File URIs give their path directly; others are looked up in the MediaStore DATA column. Any
	 * exception or empty cursor gives null, which sendImage reports with a toast, and the cursor
	 * is closed in finally on every path.
	 */
	private String getPathFromUri(Uri u) {
		Cursor cursor = null;
		try {
			if (u != null) {
				// no need to query
				if ("file".equalsIgnoreCase(u.getScheme())) {
					return u.getPath();
				}
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				cursor = getContentResolver().query(u, filePathColumn, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					return picturePath;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private void sendImage(final String path) {
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(this, getString(R.string.wx_image_get_path_failed), Toast.LENGTH_LONG)
					.show();
		} else {
			// Decoding, saving and sending run on a new thread; results reach the list through
			// loadMessages, which posts to the handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					WXMessage message = null;
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Bounds-only decode reads the image size without allocating pixels.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, options);
						// Ratios against an 800x480 target. Example: a 3000 tall by 2000 wide
						// photo gives ceil(3.75)=4 and ceil(4.17)=5, so inSampleSize is 5. If
						// either ratio is 1 or less, no sampling is set.
						int outHeight = (int) Math.ceil((float) options.outHeight / 800);
						int outWidth = (int) Math.ceil((float) options.outWidth / 480);
						if (outHeight > 1 && outWidth > 1) {
							if (outHeight > outWidth) {
								options.inSampleSize = outHeight;
							} else {
								options.inSampleSize = outWidth;
							}
						}
						options.inJustDecodeBounds = false;
						Bitmap bitmap = null;
						try {
							bitmap = BitmapFactory.decodeFile(path, options);
						} catch (OutOfMemoryError e) {
							// On the first OutOfMemoryError it retries once with double the sample
							// size, 2 when none was set. An error from the second decode is an
							// Error, so the Exception handler below does not catch it.
							options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
							bitmap = BitmapFactory.decodeFile(path, options);
						}
						// The decoded bitmap is written to a new file and then recycled; only the
						// saved copy is sent.
						String savePath = TMBaseFileUtil.saveBitmap(bitmap, ChatActivity.this);
						if (bitmap != null) {
							bitmap.recycle();
						}

						// An empty save path throws into the catch below while message is still
						// null, so nothing is stored or shown.
						if (TextUtils.isEmpty(savePath)) {
							throw new Exception("save Bitmap failed.");
						} else {
							// The ceiling ratios, not pixel sizes, are passed as width and height.
							message = WangxinModel.getInstance().sendP2PImageMessage(ownNick,
									chatUser, savePath, outWidth, outHeight);
							loadMessages(false, 0);
						}
					} catch (Exception e) {
						// A message created before a failure is stored with send state 3, the
						// state onLongClick offers to resend.
						if (message != null) {
							message.setHasSend(3);
							WxDataManager.getInstance().addMessage(message.getAuthorName(),
									message, IdConverter.addCnhHupanPrefix(chatUser), false);
							loadMessages(false, 0);
						}
					}

					// 删除camera路径图片
					try {
						// Runs after success and failure alike, deleting whatever file
						// cameraImagePath holds.
						if (!TextUtils.isEmpty(cameraImagePath)) {
							File f = new File(cameraImagePath);
							f.delete();
						}
					} catch (Exception e) {
					}
				}
			}).start();
		}
	}

	/**
	 * With an account present, contact info, messages and the badge load now; otherwise the same
	 * three steps run in onLoginSuccess.
	 */
	private void checkLogin() {
		if (WangxinAccountManager.getInstance().getEgoAccount() != null) {
			loadContactInfo();
			loadMessages(false, 0);
			updateNewMsgCount();
		} else {
			// The listener is added before ssoLogin so the login result reaches onLoginSuccess or
			// onFail.
			WangxinAccountManager.getInstance().addLoginListener(this);
			WangxinAccountManager.getInstance().ssoLogin();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_title_message_icon) {
			// From a push it opens contacts with the push flag; otherwise it opens contacts unless
			// the contacts-list extra is explicitly false. Either way this screen finishes.
			if (getIntent().getBooleanExtra(EXTRA_WANGXIN_FROM_PUSH, false)) {
				Intent intent = new Intent(this, ContactsActivity.class);
				intent.putExtra(EXTRA_WANGXIN_FROM_PUSH, true);
				startActivity(intent);
			} else if (getIntent().getBooleanExtra(EXTRA_FROM_CONTACTS_LIST, true)) {
				startActivity(new Intent(this, ContactsActivity.class));
			}
			finish();
		} else if (id == R.id.message_send_text) {
			moreActionView.setVisibility(View.GONE);
			moreButton.setImageResource(R.drawable.wangxin_icon_add);
		} else if (id == R.id.message_switch) {
			// Toggles between the voice button and the text field, swapping the icon and keyboard
			// to match; the more panel is closed in both cases.
			if (voiceSendButton.getVisibility() == View.GONE) {
				voiceSendButton.setVisibility(View.VISIBLE);
				textInputView.setVisibility(View.GONE);
				switchButton.setImageResource(R.drawable.wangxin_icon_input);
				hideKeyboard();
			} else {
				voiceSendButton.setVisibility(View.GONE);
				textInputView.setVisibility(View.VISIBLE);
				textInputView.requestFocus();
				switchButton.setImageResource(R.drawable.wangxin_icon_sound);
				showKeyboard();
			}
			moreActionView.setVisibility(View.GONE);
			moreButton.setImageResource(R.drawable.wangxin_icon_add);
		} else if (id == R.id.message_more) {
			// Opening the panel always shows the action grid rather than the expression pager and
			// forces text mode with the keyboard hidden.
			if (moreActionView.getVisibility() == View.GONE) {
				hideKeyboard();

				viewPager.setVisibility(View.GONE);
				pageIndicator.setVisibility(View.GONE);
				moreActionGrid.setVisibility(View.VISIBLE);

				moreActionView.setVisibility(View.VISIBLE);
				moreButton.setImageResource(R.drawable.wangxin_icon_hide);

				voiceSendButton.setVisibility(View.GONE);
				textInputView.setVisibility(View.VISIBLE);
				textInputView.requestFocus();
				switchButton.setImageResource(R.drawable.wangxin_icon_sound);
			} else {
				moreActionView.setVisibility(View.GONE);
				moreButton.setImageResource(R.drawable.wangxin_icon_add);
			}
		} else if (id == R.id.message_text_action) {
			String input = inputEditText.getText().toString();
			// Trimming is used only for the empty check; the text is sent untrimmed, while
			// whitespace-only input gets a toast.
			if (!TextUtils.isEmpty(input.trim())) {
				inputEditText.setText("");

				WangxinModel.getInstance().sendP2PMessage(ownNick, chatUser, input);
				loadMessages(false, 0);
            }else{
				Toast.makeText(this, R.string.wx_not_support_send_empty_message, Toast.LENGTH_LONG)
						.show();
			}

		} else if (id == R.id.tv_chatcontent) {
			// Subtype 1 is shown as an image in the pop-up, 2 is played as audio; any other
			// subtype does nothing.
			final WXMessage message = (WXMessage) v.getTag();
			if (message != null) {
				switch (message.getSubType()) {
				case 1:
					hideKeyboard();
					{
						// A local copy named by the MD5 of the content is preferred as a file URL;
						// otherwise the content itself is used as the image URL.
						String uri = TMBaseFileUtil.getSavePicPath(this) + "/"
								+ Md5Utils.getMD5Value(message.getContent());
						File file = new File(uri);
						String imageUrl = null;
						if (file != null && file.exists()) {
							imageUrl = "file://" + uri;
						} else {
							imageUrl = message.getContent();
						}
						if(null == scalePopWindow) {
							scalePopWindow = new SingleScalePopWindow(getApplication(), findViewById(R.id.message_action_bar), imageUrl);
							scalePopWindow.show();
						} else {
							scalePopWindow.setImageUrl(imageUrl);
							scalePopWindow.show();
						}
					}
					break;
				case 2:

					// Stops the previously started bubble so only one animates at a time.
					if (voiceAnimation != null) {
						voiceAnimation.stop();
					}
					// Takes the bubble's first child's background as the voice animation.
					ViewGroup group = (ViewGroup) v;
					View imageView = group.getChildAt(0);
					voiceAnimation = (AnimationDrawable) imageView.getBackground();
					voiceAnimation.start();

					audioManager.play(message.getContent());
					break;
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Only messages sent by the current user whose send state is 3 get the resend dialog; the
		// event is never reported as consumed.
		final WXMessage message;
		int id = v.getId();
		if (id == R.id.tv_chatcontent) {
			message = (WXMessage) v.getTag();
			if (message == null) {
				return false;
			}
			if (chatUser.equals(message.getAuthorName())) {
				return false;
			}
			if (message.getHasSend() != 3) {
				return false;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.wx_app_name);
			String[] items = { getString(R.string.wx_resend_message) };
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The state is set to 1 and stored before resending so the reload shows the
					// message as sending.
					message.setHasSend(1);
					WxDataManager.getInstance().addMessage(message.getAuthorName(), message,
							chatUser, false);
					WangxinModel.getInstance().sendMessage(message, chatUser);
					loadMessages(false, 0);
				}
			});
			builder.create().show();
		}
		return false;
	}

	@Override
	public void onMessageCallback(WXMessage message, boolean byPush) {
		loadMessages(false, 0);
	}

	/**
	 * Resets this conversation's unread count, then loads on a worker thread. time is passed
	 * through to the data manager; arg2 records whether it was positive, which handleMessage uses
	 * to replace or add rows.
	 */
	final void loadMessages(final boolean first, final long time) {
		WxDataManager.getInstance().resetNewMsgCount(ownNick, chatUser,
				WxBizType.BizType.Biz_WW_P2P.getValue());
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<WXMessage> list = WxDataManager.getInstance().loadMessageList(ownNick,
						chatUser, time);
				// Sorted off the UI thread so the adapter gets messages in ascending time order.
				Collections.sort(list, messageComparator);
				handler.sendMessage(Message.obtain(handler, MSG_CHAT_LOADED, first ? 1 : 0,
						time <= 0 ? 0 : 1, list));
			}
		}).start();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Uses the oldest shown message's time as the cursor; pulling is enabled only after a full
		// 50-message page, so item 0 exists then.
		loadMessages(false, adapter.getItem(0).getTime());
	}

	private void loadContactInfo() {
		// The prefixed id is used for the avatar lookup, both requests and as the key into the
		// online-state map.
		final String userNick = IdConverter.addCnhHupanPrefix(chatUser);
		// 获取头像
		String avatarUrl = WxDataManager.getInstance().queryContactAvatarUrl(ownNick, userNick);
		// A cached avatar is posted directly; otherwise the profile is fetched and
		// GetLatestMessageCallback posts its avatar.
		if (!TextUtils.isEmpty(avatarUrl)) {
			handler.sendMessage(Message.obtain(handler, MSG_REFRESH_TOP, avatarUrl));
		} else {
			CloudHttp.getInstance().asyncContactProfile(
					WangxinAccountManager.getInstance().getEgoAccount(), userNick,
					new GetLatestMessageCallback());
		}

		// 获取在线状态
		ArrayList<String> users = new ArrayList<String>();
		users.add(userNick);
		CloudHttp.getInstance().asyncContactOnlineInfo(
				WangxinAccountManager.getInstance().getEgoAccount(), users,
				new GetContactInfoCallback(userNick));
	}

	/**
	 * Posts the online state of one user; a missing map entry posts null, shown as offline, while
	 * an empty map posts nothing.
	 */
	class GetContactInfoCallback implements RequestCallback {
		private String userNick;

		public GetContactInfoCallback(String userNick) {
			this.userNick = userNick;
		}

		@Override
		public void onSuccess(Object... objs) {
			if (objs != null && objs.length == 1) {
				@SuppressWarnings("unchecked")
				Map<String, ContactOnlineInfo> info = (Map<String, ContactOnlineInfo>) objs[0];
				if (info != null && info.size() > 0) {
					handler.sendMessage(Message.obtain(handler, MSG_ONLINE_STATE,
							info.get(userNick)));
				}
			}
		}

		@Override
		public void onError(int code, String msg) {
			// Errors also post null, so the status shows offline.
			handler.sendMessage(Message.obtain(handler, MSG_ONLINE_STATE, null));
		}

		@Override
		public void onProgress(int progress) {

		}
	}

	/**
	 * Posts the profile's avatar URL; progress and errors are ignored, leaving the avatar unset.
	 */
	class GetLatestMessageCallback implements RequestCallback {
		@Override
		public void onSuccess(Object... objs) {
			if (objs != null && objs.length == 1) {
				ContactInfo info = (ContactInfo) objs[0];
				if (info != null) {
					handler.sendMessage(Message.obtain(handler, MSG_REFRESH_TOP,
							info.getAvatarUrl()));
				}
			}
		}

		@Override
		public void onProgress(int progress) {

		}

		@Override
		public void onError(int code, String msg) {

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Results arriving after onDestroy are dropped.
		if (!destroyed) {
			switch (msg.what) {
			case MSG_CHAT_LOADED:
				listView.onRefreshComplete();
				final List<WXMessage> msgList = (List<WXMessage>) msg.obj;
				// Exactly 50 rows enables pulling for older messages; fewer, e.g. 37, or a null
				// list disables it.
				if (msgList != null && msgList.size() == 50) {
					listView.setMode(Mode.PULL_FROM_START);
				} else {
					listView.setMode(Mode.DISABLED);
				}
				// An empty list leaves the adapter unchanged.
				if (msgList != null && msgList.size() != 0) {
					// arg2 of 0 replaces all rows. Otherwise rows are added and, 100 ms later, the
					// list selects position msgList.size(), e.g. 50, with that row's top 90 px
					// above the list's top.
					boolean needScrollToBottom = msg.arg2 == 0;
					if (needScrollToBottom) {
						adapter.setMessageItem(msgList);
					} else {
						adapter.addMessageItem(msgList);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!isDestroyed()) {
									listView.getRefreshableView().setSelectionFromTop(msgList.size(),
											-90);
								}
							}
						}, 100);
					}
				}
				break;
			case MSG_REFRESH_TOP:
				adapter.setChatUserAvater((String) msg.obj);
				break;
			case MSG_GOOD_BOTTOM:
				listView.getRefreshableView().setSelection(adapter.getCount() - 1);
				break;
			case MSG_ONLINE_STATE:
				TextView statusView = (TextView) findViewById(R.id.actionbar_title_indicator);
				statusView.setVisibility(View.VISIBLE);
				ContactOnlineInfo info = (ContactOnlineInfo) msg.obj;
				// Status 0 is online; any other status or a null info reads as offline.
				if (info == null || info.getOnlineStatus() != 0) {
					// 离线
					statusView.setText(R.string.wx_onlinestatus_offline);
				} else {
					// 在线
					statusView.setText(R.string.wx_onlinestatus_online);
				}
				break;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back first closes the more panel; from a push it goes to contacts, otherwise it behaves
		// as normal.
		if (moreActionView.getVisibility() == View.VISIBLE) {
			moreActionView.setVisibility(View.GONE);
			moreButton.setImageResource(R.drawable.wangxin_icon_add);
		} else {
			if (getIntent().getBooleanExtra(EXTRA_WANGXIN_FROM_PUSH, false)) {
				Intent intent = new Intent(this, ContactsActivity.class);
				intent.putExtra(EXTRA_WANGXIN_FROM_PUSH, true);
				startActivity(intent);
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_NEW_MESSAGE);
		// Registered here and unregistered in onPause, so broadcasts reach the screen only while
		// resumed.
		LocalBroadcastManager.getInstance(this).registerReceiver(newMessageReceiver, filter);

		// Tells the model which conversation is open; onPause clears it.
		WangxinModel.getInstance().setChatUser(chatUser);
		super.onResume();
	}

	@Override
	protected void onPause() {
		WangxinModel.getInstance().setChatUser(null);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Set before unregistering so pending handler messages are ignored from now on.
		destroyed = true;
		WangxinModel.getInstance().removeMessageCallback(this);
		if(null != scalePopWindow) {
			scalePopWindow.dismiss();
		}
		if(null != audioManager) {
			audioManager.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onFail(int errorCode) {
		// Login failure shows a toast and closes the screen.
		Toast.makeText(this, R.string.wx_login_failed, Toast.LENGTH_LONG).show();
		finish();
		return true;
	}

	@Override
	public boolean onLoginSuccess(String sid, String identity) {
		loadContactInfo();
		loadMessages(false, 0);
		updateNewMsgCount();
		return true;
	}

	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts for this chat reload messages; the badge updates for every
			// broadcast.
			if (intent.getAction().equals(ACTION_NEW_MESSAGE)) {
				String nick = intent.getStringExtra(EXTRA_NEW_USER_NICK);
				if (!TextUtils.isEmpty(nick) && nick.equals(chatUser)) {
					// The first flag is true when the last visible position minus one equals the
					// adapter count.
					loadMessages(
							listView.getRefreshableView().getLastVisiblePosition() - 1 == adapter
									.getCount(), 0);
				}
			}
			updateNewMsgCount();
		}
	};

	private void showKeyboard() {
		if (inputEditText != null) {
			inputEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Focus is requested first so the keyboard attaches to the input field.
			imm.showSoftInput(inputEditText, 0);
		}
	}

	private void hideKeyboard() {
		if (inputEditText != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard through the field's window token, whether or not the field has
			// focus.
			imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		}
	}

}
