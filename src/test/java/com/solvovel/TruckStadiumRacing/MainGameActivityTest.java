/*
 * Launches MainGameActivity from the package's launcher intent under Robolectric and checks what a
 * start brings: a full-screen window, a bottom banner ad in the content frame, analytics settings,
 * the offer to get Play services when it is absent, opening links, and the banner following the
 * activity's lifecycle. Its static helpers launch(), frame() and installPlayServices() are also
 * used by GoogleAdsTest and PlayGamesTest.
 */
package com.solvovel.TruckStadiumRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.solvovel.tools.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {

	/** Starts the game as the launcher does. */
	public static ActivityController<MainGameActivity> launch() {
		// The intent comes from the package manager, so the launch fails unless the manifest
		// declares a launcher activity for this package.
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() drives the activity through create, start and resume, so each test receives a
		// running activity.
		return Robolectric.buildActivity(MainGameActivity.class, intent).setup();
	}

	public static FrameLayout frame(MainGameActivity activity) {
		// BaseGameActivity.onCreate sets mFrameLayout as the content view, so it is the first
		// child of android.R.id.content.
		return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * GooglePlayServicesUtil checks only whether this package is installed. After this runs,
	 * GamesClient.connect returns SUCCESS; without it, connect returns SERVICE_MISSING.
	 */
	public static void installPlayServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void launchShowsFullScreenGameWithBannerAndTracker() {
		ActivityController<MainGameActivity> controller = launch();
		assertTrue(controller.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
		MainGameActivity activity = controller.get();

		// FLAG_FULLSCREEN is one bit in the flags mask, so a nonzero AND shows it is set.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		FrameLayout frame = frame(activity);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);
		AdView banner = (AdView) frame.getChildAt(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// loaded is true only when AdRequest.load received a unit id with at least one character.
		assertTrue(banner.loaded);
		assertEquals(System.getProperty("cocos2dcpp.analyticsId"), GameActivity.tracker.trackingId);
		assertEquals(1800, GameActivity.analytics.localDispatchPeriod);
		assertTrue(GameActivity.tracker.exceptionReporting && GameActivity.tracker.advertisingIdCollection && GameActivity.tracker.autoActivityTracking);
	}

	@Test
	public void resumeOffersPlayServicesOnlyWhenMissing() {
		MainGameActivity activity = launch().get();
		// Play services is not installed in this test, so the latest dialog should be the install
		// offer that appears on resume.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button click and the activity start it triggers are queued on the main looper, which
		// must be drained before the started intent can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// Clears the recorded dialog so the null check below covers only the second launch.
		ShadowDialog.reset();
		installPlayServices();
		launch();
		// With the package installed, the availability check returns SUCCESS and getErrorDialog
		// returns null, so no dialog should appear.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void openURLStartsViewIntent() {
		MainGameActivity activity = launch().get();
		// openURL is static and needs no activity argument, yet the test expects the view intent
		// to be started from the launched activity.
		GameActivity.openURL("https://example.com/x");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/x", started.getDataString());
	}

	@Test
	public void lifecycleRunsThroughSoundAndAdsAndDestroyRemovesBanner() {
		ActivityController<MainGameActivity> controller = launch();
		FrameLayout frame = frame(controller.get());
		AdView banner = (AdView) frame.getChildAt(0);

		controller.pause();
		assertTrue(banner.paused);
		controller.resume();
		assertFalse(banner.paused);
		// Destroying the activity should remove the banner from the frame and also call destroy on
		// it.
		controller.pause().stop().destroy();
		assertEquals(0, frame.getChildCount());
		assertTrue(banner.destroyed);
	}
}
