/*
 * Wraps one MediaRecorder that records from the microphone into AMR-NB at 8 kHz. startRecorder
 * configures, prepares and starts it in that order. Any exception along the way resets and
 * releases it and nulls the field, so the recording flag turns true only after start succeeds.
 * Callers test isStart to learn whether recording began. stop releases the recorder, so each
 * recording needs a new startRecorder call, which then creates a fresh MediaRecorder.
 */
package com.tmall.mobile.pad.ui.wangxin.utils;

import android.annotation.TargetApi;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import java.io.IOException;

public class ChattingRecorder {
	private MediaRecorder mediaRecorder;
	private File audioFile;
	private boolean recording = false;

	public ChattingRecorder() {
		init();
	}

	public void setAudioFile(File audioFile) {
		this.audioFile = audioFile;
	}

	private void init() {
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public void startRecorder() {
		// With no output file set, nothing happens and isStart stays false.
		if (audioFile != null) {
			try {
				if (mediaRecorder == null) {
					mediaRecorder = new MediaRecorder();
				}
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				// These two setters exist only from API level 8.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					mediaRecorder.setAudioSamplingRate(8000);
					mediaRecorder.setAudioEncodingBitRate(67000);
				}
				mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
				mediaRecorder.prepare();

			} catch (IllegalStateException e) {
				if (mediaRecorder != null) {
					mediaRecorder.reset();
					mediaRecorder.release();
					mediaRecorder = null;
				}
				e.printStackTrace();
				return;
			} catch (IOException e) {
				if (mediaRecorder != null) {
					mediaRecorder.reset();
					mediaRecorder.release();
					mediaRecorder = null;
				}
				e.printStackTrace();
				return;
			}catch (RuntimeException re){
				try {
					if (mediaRecorder != null) {
						mediaRecorder.reset();
						mediaRecorder.release();
					}
				} catch (RuntimeException exception) {
					// 释放失败时忽略
				}
				mediaRecorder = null;
				re.printStackTrace();
				return;
				
			}
			try {
				if (mediaRecorder != null) {
					mediaRecorder.start();
				}
			} catch (RuntimeException e) {
				if (mediaRecorder != null) {
					try {
						mediaRecorder.reset();
						mediaRecorder.release();
					} catch (RuntimeException e1) {
						// 释放失败时忽略
					}

				}
				mediaRecorder = null;
				return;
			}

			recording = true;
		}
	}

	public void stop() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} finally {
				mediaRecorder.release();
				mediaRecorder = null;
				recording = false;
			}
		}

		recording = false;
	}

	public void recycle() {
		if (mediaRecorder != null) {
			if (recording) {
				stop();
			}

			mediaRecorder = null;
		}
	}

	public File getAudioFile() {
		return audioFile;
	}

	/**
	 * getMaxAmplitude returns the peak since its previous call, so each timer tick sees the peak
	 * of the last interval; when not recording this returns 0.
	 */
	public int getAmplitude() {
		if (recording && mediaRecorder != null) {
			return mediaRecorder.getMaxAmplitude();
		} else {
			return 0;
		}
	}

	public boolean isStart() {
		return recording;
	}

}
