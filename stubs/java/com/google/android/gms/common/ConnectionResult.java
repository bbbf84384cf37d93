package com.google.android.gms.common;

/** Stand-in for Google Play services' connection results (not on Maven Central): the codes that are used here. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
