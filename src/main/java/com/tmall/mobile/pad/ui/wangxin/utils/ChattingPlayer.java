package com.tmall.mobile.pad.ui.wangxin.utils;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays a voice message file with one MediaPlayer, which is kept for the next file until
 * recycle releases it.
 */
public class ChattingPlayer {
    public MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void play(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.w("ChattingPlayer", "play " + path + ": " + e.getMessage());
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /** Releases the player; a later play starts a new one. */
    public void recycle() {
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }
}
