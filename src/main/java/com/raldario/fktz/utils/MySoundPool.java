/*
 * Loads every sound effect into one SoundPool up front, then plays them later by the 1-based ids
 * stored in the shared Util.soundPoolMap.
 */
package com.raldario.fktz.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Sound effects. Each raw id is loaded once and its pool id kept in Util.soundPoolMap under the
 * sound id, so sound id 1 plays rawIds[0] and sound id 9 plays rawIds[8].
 */
public class MySoundPool {

	private SoundPool soundPool = null;

	public MySoundPool(Context context, int[] rawIds) {
		soundPool = new SoundPool(rawIds.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < rawIds.length; i++) {
			Util.soundPoolMap.put(i + 1, soundPool.load(context, rawIds[i], 1));
		}
	}

	/** Silent while the SOUND setting (Util.isSound) is off. */
	public void play(int id) {
		if (Util.isSound) {
			// id must be one the constructor stored, 1 to rawIds.length; plays on both channels at
			// full volume, priority 0, no loop, normal rate.
			soundPool.play(Util.soundPoolMap.get(id), 1f, 1f, 0, 0, 1f);
		}
	}
}
