/*
 * Wraps a single MediaPlayer that the constructor creates and sets to loop; start and pause
 * consult isPlaying first, so repeating either call leaves the player as it is.
 */
package com.raldario.fktz.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music: plays one raw resource in a loop. The callers check Util.isMusic themselves.
 */
public class MyMediaPlayer {

	private MediaPlayer mp = null;

	public MyMediaPlayer(Context context, int rawId) {
		mp = MediaPlayer.create(context, rawId);
		mp.setLooping(true);
	}

	public void start() {
		if (!mp.isPlaying()) {
			mp.start();
		}
	}

	public void pause() {
		if (mp.isPlaying()) {
			mp.pause();
		}
	}
}
