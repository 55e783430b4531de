package com.mimemex.coolLanding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class Animation extends Activity {

   //=======  M Y    V A R I A B L E    D E C L A R A T I O N    S E C T I O N ======
	VideoView videoView;
	Timer timer;
	
	///====== END   M Y    V A R I A B L E    D E C L A R A T I O N    S E C T I O N ======
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flg = false;

		// ==========================
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (videoView != null) {
				videoView.stopPlayback();
			}

			finish();
			// Ends the whole process, not just this screen, so Back never returns to another
			// activity and the pending timer task never runs.
			android.os.Process.killProcess(android.os.Process.myPid());
			flg = true;
		} else {
			flg = super.onKeyDown(keyCode, event);
		}
		return flg;
	}

	////====================== CREATE FUNCTION ================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ------------ Start: SCREEN SETTINGS ----------------------
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// This must come before setContentView, or Android throws when the feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		/* ------------Start: To detect screen Height, Width------------*/
		Display display = getWindowManager().getDefaultDisplay();
		int screen_width = display.getWidth();
		int screen_height = display.getHeight();
		// These are stored in static fields of Options so other classes can read the screen size.
		Options.screen_height = screen_height; // screen height is setted to globle.
		Options.screen_width = screen_width;// screen width is setted to globle.
		//----------- [End]: SCREEN SETTINGS -----------------------
		
		this.setContentView(R.layout.anim);// set ground page.
		
		
		videoView=(VideoView)findViewById(R.id.VideoView);//identify video view component.
		
		
		MediaController mc = new MediaController(Animation.this);//media controller is created.
		mc.setAnchorView(videoView);// set the video view.
		Uri video=Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro);//access the video file.
		if (videoView != null) {
			videoView.setVideoURI(video);//set the video path.
		}
		
		try {
			videoView.start();// video is start..
			MyAnimationRoutine2 mar2 = new MyAnimationRoutine2();// Create task for schedule.
			// The non-daemon Timer thread fires once after 8500 ms and moves on whether or not the
			// video has finished. onDestroy cancels it, so a screen that goes opens nothing.
			timer = new Timer(false);
			timer.schedule(mar2, 8500);// wait for 8.5 sec after exe.
			
		}catch(Exception exe) {
			Intent in  =new Intent(Animation.this, Initializer.class);// when video is closed call Initializer(menu) page.
			startActivity(in);
			
			finish();
		}
	}

	/**
	 * This runs on the Timer thread, not the UI thread.
	 */
	class MyAnimationRoutine2 extends TimerTask {// last screen.
		@Override
		public void run() {
			Intent in  =new Intent(Animation.this, Initializer.class);// when video is closed call Initializer(menu) page.
			startActivity(in);
			finish();
		}
	}
	public void FinishTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FinishTimer();
		
		try {
			if (videoView != null) {
				videoView = null;
			}
		} catch (Exception e) {

		}
		System.gc();//Language Garbage Collector is called in order to clear garbage.
	}
}
