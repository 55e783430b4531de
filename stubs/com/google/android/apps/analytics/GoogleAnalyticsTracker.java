/*
 * Stand-in for the analytics service's tracker, which no package registry serves and which is not
 * rebuilt here. It sends nothing anywhere: each call is written to the log, tag "Analytics".
 */
package com.google.android.apps.analytics;

import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "Analytics";
	private static GoogleAnalyticsTracker instance;

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	public boolean setCustomVar(int index, String name, String value, int scope) {
		Log.i(TAG, "setCustomVar " + index + " " + name + "=" + value + " scope " + scope);
		return true;
	}

	public void trackPageView(String page) {
		Log.i(TAG, "trackPageView " + page);
	}
}
