package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for AdMob's full-screen ad (not on Maven Central; the ad service is not rebuilt). A
 * loaded ad shows as a plain full-screen dialog: opened when shown, closed when dismissed.
 */
public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Loads at once, unlike AdMob, which loads in the background.
		loaded = AdRequest.load(adUnitId, adListener);
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(33, 150, 243));
		dialog.setContentView(ad);
		dialog.setOnDismissListener(d -> adListener.onAdClosed());
		dialog.show();
		adListener.onAdOpened();
	}
}
