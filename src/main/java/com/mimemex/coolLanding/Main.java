/*
 * Shows the full-screen menu layout and sends each of its four buttons to a screen: play to the
 * game, selectmap to SelectMap, options to Options, and any other clicked id to moreapps. The menu
 * finishes before the chosen screen starts, so it never stays beneath it.
 */
package com.mimemex.coolLanding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The menu. Each button opens its screen in place of this one; those screens open Main again.
 */
public class Main extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.selectmap).setOnClickListener(this);
		findViewById(R.id.options).setOnClickListener(this);
		findViewById(R.id.moreapps).setOnClickListener(this);
	}

	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case R.id.play:
			screen = PlaneActivity.class;
			break;
		case R.id.selectmap:
			screen = SelectMap.class;
			break;
		case R.id.options:
			screen = Options.class;
			break;
		default:
			screen = moreapps.class;
		}
		Intent intent = new Intent(Main.this, screen);
		finish();
		startActivity(intent);
	}
}
