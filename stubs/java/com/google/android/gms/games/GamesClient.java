package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games client of Google Play services (not on Maven Central; the sign-in
 * service is not rebuilt). It connects only when Play services is available, and keeps the best
 * score of each leaderboard and the achievements unlocked while connected.
 */
public class GamesClient {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	public final Map<String, Long> scores = new HashMap<>();
	public final Set<String> unlockedAchievements = new HashSet<>();
	private final Context context;
	private boolean connected;

	public GamesClient(Context context) {
		this.context = context;
	}

	/** Returns ConnectionResult.SUCCESS, or the reason that Play services cannot be reached. */
	public int connect() {
		// Returns the result at once, unlike Play services, whose connect reports through
		// callbacks later.
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		connected = result == ConnectionResult.SUCCESS;
		return result;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public void submitScore(String leaderboardId, long score) {
		scores.merge(leaderboardId, score, Math::max);
	}

	public void unlockAchievement(String achievementId) {
		unlockedAchievements.add(achievementId);
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent(ACTION_SHOW_LEADERBOARDS).setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS).setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
	}
}
