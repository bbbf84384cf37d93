/*
 * Checks the static GameActivity Play Games calls: sign-in and sign-out, and whether scores,
 * achievements and the leaderboard and achievement screens get through. It uses
 * installPlayServices so GamesClient.connect can succeed. The test sits in BaseGameActivity's
 * package, so it can read the protected mGamesClient and inspect what the client recorded.
 */
package com.solvovel.tools.gameService;

import static com.solvovel.TruckStadiumRacing.MainGameActivityTest.installPlayServices;
import static com.solvovel.TruckStadiumRacing.MainGameActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.GamesClient;
import com.solvovel.TruckStadiumRacing.MainGameActivity;
import com.solvovel.tools.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	@Test
	public void signInAndOutWithPlayServices() {
		installPlayServices();
		launch();
		// launch already signed in during onStart, so signing out first makes the later sign-in a
		// real reconnect.
		GameActivity.signOutUser();
		assertFalse(GameActivity.isUserSignedIn());
		GameActivity.signInUser();
		assertTrue(GameActivity.isUserSignedIn());
	}

	@Test
	public void signInWithoutPlayServicesFailsWithToast() {
		launch();
		// Clears the toasts from launch, where sign-in had already failed, so the check applies
		// only to this call.
		ShadowToast.reset();
		GameActivity.signInUser();
		assertFalse(GameActivity.isUserSignedIn());
		assertEquals("Not Logged into Google Play Game Services", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoresReachTheirLeaderboardsOnlyWhenSignedIn() {
		installPlayServices();
		// This is the client's own live map, so later submissions appear in it without reading it
		// again.
		Map<String, Long> scores = launch().get().mGamesClient.scores;
		GameActivity.postScore("board-a", 1200);
		GameActivity.postScore("board-b", 75);
		GameActivity.signOutUser();
		// If this call got through, merging with Math::max would change board-a to 5000. The
		// assertion below expects it to stay at 1200.
		GameActivity.postScore("board-a", 5000);
		assertEquals(Map.of("board-a", 1200L, "board-b", 75L), scores);
	}

	@Test
	public void achievementsUnlockOnlyWhenSignedIn() {
		installPlayServices();
		Set<String> unlocked = launch().get().mGamesClient.unlockedAchievements;
		GameActivity.postAchievement("ach-1", "");
		GameActivity.signOutUser();
		GameActivity.postAchievement("ach-2", "");
		assertEquals(Set.of("ach-1"), unlocked);
	}

	@Test
	public void screensStartForResultOnlyWhenSignedIn() {
		installPlayServices();
		ShadowActivity activity = shadowOf(launch().get());
		GameActivity.showLeaderboards();
		ShadowActivity.IntentForResult leaderboards = activity.getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, leaderboards.intent.getAction());
		// Each screen is expected to be started for result with its own request code: 10001 for
		// leaderboards and 10000 for achievements.
		assertEquals(10001, leaderboards.requestCode);
		GameActivity.showAchievements();
		ShadowActivity.IntentForResult achievements = activity.getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
		assertEquals(10000, achievements.requestCode);

		GameActivity.signOutUser();
		GameActivity.showLeaderboards();
		GameActivity.showAchievements();
		// The two intents above were already taken from the queue, so null shows that neither call
		// started anything after sign-out.
		assertNull(activity.getNextStartedActivityForResult());
	}
}
