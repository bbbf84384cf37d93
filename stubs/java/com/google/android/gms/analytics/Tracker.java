package com.google.android.gms.analytics;

/** Stand-in for a Google Analytics tracker (not on Maven Central; the service is not rebuilt): it keeps its id and settings. */
public class Tracker {
	public final String trackingId;
	public boolean exceptionReporting;
	public boolean advertisingIdCollection;
	public boolean autoActivityTracking;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enable) {
		exceptionReporting = enable;
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		advertisingIdCollection = enable;
	}

	public void enableAutoActivityTracking(boolean enable) {
		autoActivityTracking = enable;
	}
}
