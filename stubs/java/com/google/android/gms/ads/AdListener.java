package com.google.android.gms.ads;

/** Stand-in for the AdMob ad listener of Google Play services (not on Maven Central; the ad service is not rebuilt). */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
