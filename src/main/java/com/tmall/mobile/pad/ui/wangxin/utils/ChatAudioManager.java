/*
 * Records voice clips through ChattingRecorder and plays them back through ChattingPlayer; the
 * constructor creates one of each, and later calls reuse them. startRecord creates an empty AMR
 * file in the app's external podcasts directory, named by the start time. It then starts the
 * recorder, and only if recording really began, a 60-second timer that pushes the recorder's
 * amplitude to the listener every 500 ms. stopRecord cancels that timer, stops the recorder and
 * returns the file path with the elapsed wall-clock time. Playback keeps the last played path, so
 * switching to another clip first stops the current one without firing the completion callback.
 */
package com.tmall.mobile.pad.ui.wangxin.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ChatAudioManager {
	private ChattingPlayer mPlayer;
	private ChattingRecorder mRecorder;
	private File mFile;
	private String mAudioFile;
	private VoiceCountDownTimer timer;
	private long startTime;
	private OnVoiceChangedListener onViceChangedListener;
	private String playPath;
	private MediaPlayer.OnCompletionListener onCompletionListener;

	public ChatAudioManager(Context context) {
		try {
			// getSaveVoicePath returns null when external storage is unavailable; building a File
			// from null throws, the exception is swallowed below, and mFile stays null.
			mFile = new File(getSaveVoicePath(context));
			if (!mFile.exists()) {
				mFile.mkdirs();
			}
		} catch (Exception e) {
			// SD卡不存在
		}
		mPlayer = new ChattingPlayer();
		mRecorder = new ChattingRecorder();

	}

	/**
	 * Returns the path of the app-specific podcasts directory on external storage, or null when
	 * the platform reports no such directory.
	 */
	public static String getSaveVoicePath(Context ctx) {
		File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
		if (dir == null) {
			return null;
		}
		return dir.getPath();
	}

	public void startRecord() {
		startTime = System.currentTimeMillis();
		// The file is named "<startTime>.amr" from the start time in milliseconds, so recordings
		// started in different milliseconds never share a file.
		File file = new File(mFile, String.valueOf(startTime) + ".amr");
		mAudioFile = file.getAbsolutePath();
		try {
			file.createNewFile();
		} catch (IOException e) {
			return;
		}
		mRecorder.setAudioFile(file);
		mRecorder.startRecorder();
		// A recorder that failed to start (microphone busy, no permission) leaves no recording:
		// its empty file goes and no timer starts.
		if (!mRecorder.isStart()) {
			file.delete();
			return;
		}
		// 60000 ms with a 500 ms interval gives about 120 amplitude ticks; onFinish only notifies
		// the listener, so stopping the recording at the limit is left to the caller.
		timer = new VoiceCountDownTimer(60000, 500);
		timer.start();
	}

	/**
	 * Returns null when no recording was running.
	 */
	public AudioInfo stopRecord() {
		if (timer != null) {
			timer.cancel();
		}
		// Read before stop, because stop clears the recorder's flag.
		boolean recorded = mRecorder.isStart();
		// MediaRecorder.stop throws a RuntimeException when too little was recorded; catching it
		// lets a recording that did start still return its info.
		try {
			mRecorder.stop();
		} catch (RuntimeException stopException) {
			stopException.printStackTrace();
		}
		if (!recorded) {
			return null;
		}
		// Duration is the milliseconds since startRecord; for example, stopping 3200 ms after the
		// start gives 3200.
		int time = (int) (System.currentTimeMillis() - startTime);
		AudioInfo audioInfo = new AudioInfo();
		audioInfo.path = mAudioFile;
		audioInfo.duration = time;
		return audioInfo;
	}

	public class AudioInfo {
		public String path;
		public int duration;
	}

	public int getAmplitude() {
		return mRecorder.getAmplitude();
	}

	public void setOnVoiceChangedListener(OnVoiceChangedListener l) {
		this.onViceChangedListener = l;
	}

	public void play(String path) {
		// A different path stops the current clip silently, with no completion callback; the same
		// path just goes to play again.
		if (playPath != null && !playPath.equals(path)) {
			stopPlaying(false);
		}
		playPath = path;
		mPlayer.play(path);
	}

	/**
	 * With isCallback true, the completion listener is invoked by hand, so a manual stop is
	 * reported like a natural end.
	 */
	public void stopPlaying(boolean isCallback) {
		if (mPlayer != null) {
			mPlayer.stop();
			if (onCompletionListener != null && isCallback) {
				onCompletionListener.onCompletion(mPlayer.mediaPlayer);
			}
		}
	}

	public class VoiceCountDownTimer extends CountDownTimer {

		public VoiceCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (onViceChangedListener != null) {
				onViceChangedListener.onVoiceChanged(getAmplitude());
			}
		}

		@Override
		public void onFinish() {
			if (onViceChangedListener != null) {
				onViceChangedListener.onFinish();
			}
		}
	}

	public interface OnVoiceChangedListener {
		public void onVoiceChanged(int amplitude);

		public void onFinish();
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		mPlayer.setOnCompletionListener(completionListener);
		// Also kept here so that stopPlaying can fire it.
		this.onCompletionListener = completionListener;
	}

	public void destroy() {
		// Cancels the timer and stops any recording; the recording's info is not needed here.
		stopRecord();
		if (mPlayer != null) {
			mPlayer.pause();
			mPlayer.recycle();
		}
	}
	
	
}
