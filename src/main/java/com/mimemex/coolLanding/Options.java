package com.mimemex.coolLanding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * The options screen. Its static fields are read across the app: the screen size that Animation
 * stores, the sound switch and the playing mode.
 */
public class Options extends Activity {

	public static int screen_width, screen_height;
	/** "on" or "off": SelectMap loads its click sound only when on. */
	public static String sound_OnOff = "on";
	/** "classic" or "kids": which maps SelectMap offers. */
	public static String playingModes = "classic";

	Button sound, mode;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.options);

		sound = (Button) findViewById(R.id.sound);
		mode = (Button) findViewById(R.id.mode);
		showValues();

		sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sound_OnOff = sound_OnOff.equalsIgnoreCase("on") ? "off" : "on";
				showValues();
			}});
		mode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playingModes = playingModes.equalsIgnoreCase("kids") ? "classic" : "kids";
				showValues();
			}});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}});
	}

	void showValues() {
		sound.setText("Sound: " + sound_OnOff);
		mode.setText("Mode: " + playingModes);
	}

	/** Back opens Main in place of this screen, as on the other screens. */
	void back() {
		Intent intent = new Intent(Options.this, Main.class);
		finish();
		startActivity(intent);
	}
}
