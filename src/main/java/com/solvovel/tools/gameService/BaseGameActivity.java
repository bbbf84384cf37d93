package com.solvovel.tools.gameService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;

/**
 * The activity base of the game. It makes mFrameLayout, the full-screen content view, and owns
 * the Play Games client: it connects it on start, disconnects it on stop, and reports each
 * sign-in through onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {
	protected FrameLayout mFrameLayout;
	protected GamesClient mGamesClient;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Made here, before onStart, which is the first to connect it.
		mGamesClient = new GamesClient(this);
	}

	protected void onStart() {
		super.onStart();
		// Signs in again each time the activity comes to the front.
		beginUserInitiatedSignIn();
	}

	public void onStop() {
		mGamesClient.disconnect();
		super.onStop();
	}

	public void beginUserInitiatedSignIn() {
		// connect is tried only when not already connected; any result other than SUCCESS counts
		// as a failure.
		if (mGamesClient.isConnected() || mGamesClient.connect() == ConnectionResult.SUCCESS) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	/**
	 * Signing out lasts only until the next onStart, which signs in again.
	 */
	public void signOut() {
		mGamesClient.disconnect();
	}

	public boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	/**
	 * Passes the score on without checking isSignedIn.
	 */
	public void submitScore(String leaderboardId, long score) {
		mGamesClient.submitScore(leaderboardId, score);
	}

	public void unlockAchivement(String achievementId) {
		mGamesClient.unlockAchievement(achievementId);
	}

	/**
	 * Returns the intent only; nothing shows until the caller starts it.
	 */
	public Intent showAllLeaderboards() {
		return mGamesClient.getAllLeaderboardsIntent();
	}

	public Intent showAllAchievements() {
		return mGamesClient.getAchievementsIntent();
	}
}
