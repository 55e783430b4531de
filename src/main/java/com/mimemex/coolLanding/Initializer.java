package com.mimemex.coolLanding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Opened by Animation after the intro: sets up the tracker, then opens the menu in its place.
 */
public class Initializer extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Settings.tracker = GoogleAnalyticsTracker.getInstance();

		Intent intent = new Intent(Initializer.this, Main.class);
		startActivity(intent);
		finish();
	}
}
