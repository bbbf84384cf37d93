/*
 * Drives the static GoogleAds entry points against a launched game and checks the results in the
 * content frame and the dialogs. It covers hiding the banner, removing and recreating it, calls
 * made from a background thread, a banner whose unit id is empty, and when an interstitial may be
 * shown.
 */
package com.solvovel.tools;

import static com.solvovel.TruckStadiumRacing.MainGameActivityTest.frame;
import static com.solvovel.TruckStadiumRacing.MainGameActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.solvovel.TruckStadiumRacing.MainGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {

	@Test
	public void bannerHidesShowsAndIsRemovedAndPutBack() {
		FrameLayout frame = frame(launch().get());
		AdView banner = (AdView) frame.getChildAt(0);

		// Hiding should also pause the banner, so a hidden ad does not keep running.
		GoogleAds.static_setBannerAdHidden(true);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(banner.paused);
		GoogleAds.static_setBannerAdHidden(false);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(banner.paused);

		// Disabling is stronger than hiding: the view is removed from the frame and destroyed.
		GoogleAds.static_setAdmobBannerAdsEnabled(false);
		assertEquals(0, frame.getChildCount());
		assertTrue(banner.destroyed);
		GoogleAds.static_setAdmobBannerAdsEnabled(true);
		AdView newBanner = (AdView) frame.getChildAt(0);
		// Enabling again builds a new AdView and loads it instead of reusing the destroyed one.
		assertNotSame(banner, newBanner);
		assertTrue(newBanner.loaded);
	}

	/** Native code toggles banners from its own thread; Android views change only on the UI thread. */
	@Test
	public void bannerToggledFromNativeThreadChangesOnUiThread() throws Throwable {
		ActivityController<MainGameActivity> controller = launch();
		FrameLayout frame = frame(controller.get());
		AdView banner = (AdView) frame.getChildAt(0);

		// Both calls run on one background thread. After the looper drains, the net result must be
		// exactly one new banner, which shows the posted steps keep their order.
		onNativeThread(() -> { GoogleAds.static_setAdmobBannerAdsEnabled(false); GoogleAds.static_setAdmobBannerAdsEnabled(true); });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, frame.getChildCount());
		AdView newBanner = (AdView) frame.getChildAt(0);
		assertNotSame(banner, newBanner);
		assertTrue(banner.destroyed && newBanner.loaded);

		onNativeThread(() -> GoogleAds.static_setAdmobBannerAdsEnabled(false));
		shadowOf(Looper.getMainLooper()).idle();
		onNativeThread(() -> GoogleAds.static_setAdmobBannerAdsEnabled(true));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((AdView) frame.getChildAt(0)).loaded);

		// The removal is still queued when the activity is destroyed. Draining it afterwards must
		// not throw and must not put a banner back.
		onNativeThread(() -> GoogleAds.static_setAdmobBannerAdsEnabled(false));
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, frame.getChildCount());
	}

	/**
	 * Runs the call on a new thread and waits for it. Any throwable is stored in a one-slot array,
	 * because a lambda can only capture effectively final variables, and it is rethrown here so a
	 * failure on that thread fails the test.
	 */
	private static void onNativeThread(Runnable call) throws Throwable {
		Throwable[] thrown = new Throwable[1];
		Thread thread = new Thread(() -> { try { call.run(); } catch (Throwable t) { thrown[0] = t; } });
		thread.start();
		thread.join();
		if (thrown[0] != null) throw thrown[0];
	}

	@Test
	public void bannerWithEmptyIdFailsToLoadAndIgnoresHiding() {
		// setProperty returns the previous value, which the finally block restores so later tests
		// see the original id.
		String bannerAdId = System.setProperty("cocos2dcpp.bannerAdId", "");
		try {
			AdView banner = (AdView) frame(launch().get()).getChildAt(0);
			assertFalse(banner.loaded);
			// The test expects hiding to have no effect on a banner that failed to load; it stays
			// VISIBLE.
			GoogleAds.static_setBannerAdHidden(true);
			assertEquals(View.VISIBLE, banner.getVisibility());
		} finally {
			System.setProperty("cocos2dcpp.bannerAdId", bannerAdId);
		}
	}

	@Test
	public void interstitialShowsOnceReadyAndWaitsForPopupDelay() {
		launch();
		// The interstitial is expected to be loaded by launch time, so the first call shows it.
		assertTrue(GoogleAds.static_showInterstitialAdIfReady());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// InterstitialAd.show calls onAdOpened right after the dialog appears, and the test
		// expects the game to be paused while the ad is on screen.
		assertEquals("paused", System.getProperty("cocos2dcpp.game"));
		// Dismissing the dialog fires onAdClosed through its dismiss listener. The looper is
		// drained before checking that the game resumed.
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("resumed", System.getProperty("cocos2dcpp.game"));

		// show clears the loaded flag, so a second call right away must report that nothing was
		// shown.
		assertFalse(GoogleAds.static_showInterstitialAdIfReady());
	}

	@Test
	public void disabledInterstitialIsNotShown() {
		launch();
		GoogleAds.static_setAdmobInterstitialAdsEnabled(false);
		Dialog latest = ShadowDialog.getLatestDialog();
		assertFalse(GoogleAds.static_showInterstitialAdIfReady());
		// Comparing the latest dialog before and after the call shows that no new dialog was
		// opened.
		assertEquals(latest, ShadowDialog.getLatestDialog());
	}
}
