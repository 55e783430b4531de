package com.mimemex.coolLanding;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Shared services: the analytics tracker that Initializer sets up and the screens report to.
 */
public class Settings {
	public static GoogleAnalyticsTracker tracker;
}
