package com.google.android.gms.ads;

/**
 * Stand-in for an AdMob ad request (not on Maven Central; the ad service is not rebuilt). A load
 * fails when the ad unit id is empty, and succeeds otherwise.
 */
public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	/** Loads an ad for adUnitId, tells listener (which may be null) the outcome and returns whether it loaded. */
	static boolean load(String adUnitId, AdListener listener) {
		// Unlike AdMob, no network request: any non-empty id loads.
		boolean loaded = adUnitId != null && adUnitId.length() > 0;
		if (listener != null && loaded) {
			listener.onAdLoaded();
		} else if (listener != null) {
			listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
		}
		return loaded;
	}

	public static class Builder {
		// Test devices matter only to the ad service, which is not rebuilt.
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
