package com.solvovel.tools.audio;

import android.content.Context;

/**
 * The game's background music player. It keeps the application context that its player is made
 * from; no track is started through it yet.
 */
public class HeyaldaMusic {
	private final Context context;

	public HeyaldaMusic(Context context) {
		// The application context outlives the activity, so no activity is held here.
		this.context = context.getApplicationContext();
	}
}
