package com.solvovel.tools.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The game's sound effects, played on one SoundPool. They pause with the activity and resume with
 * it, and the pool is released when the activity ends.
 */
public class HeyaldaSound {
	private static final int MAX_STREAMS = 8;
	private SoundPool soundPool;

	public HeyaldaSound(Context context) {
		AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
		soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build();
	}

	public void onEnterBackground() {
		soundPool.autoPause();
	}

	/**
	 * autoResume restarts only the streams that autoPause stopped, not ones paused one by one.
	 */
	public void onEnterForeground() {
		soundPool.autoResume();
	}

	// The pool cannot be used after this.
	public void endMethod() {
		soundPool.release();
		// Any later call then throws NullPointerException instead of touching the released pool.
		soundPool = null;
	}
}
