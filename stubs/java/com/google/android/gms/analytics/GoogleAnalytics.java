package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Google Analytics of Google Play services (not on Maven Central; the service is not rebuilt): it keeps its settings and trackers' ids. */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	public int localDispatchPeriod;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
		localDispatchPeriod = seconds;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
