package com.mimemex.coolLanding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part under Robolectric, and no more. It starts the activity that the
 * manifest names MAIN/LAUNCHER, lets the app run on as a device would (each activity that the app
 * starts is started in turn, timers fire in real time), and saves a PNG of each screen that it
 * reaches under target/screens/. The plain test run skips it: mvn test -Dtest=Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File screens = new File("target/screens");
		screens.mkdirs();
		for (int n = 1; next != null; n++) {
			Activity activity = open(next);
			if (!activity.isFinishing()) {
				View window = activity.getWindow().getDecorView();
				Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
				window.draw(new Canvas(shot));
				File png = new File(screens, n + "-" + activity.getLocalClassName() + ".png");
				try (FileOutputStream out = new FileOutputStream(png)) {
					shot.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("screen: " + png);
			}
			next = next(activity, 10000);
		}
	}

	/** Starts the activity that an intent names, as the system would, and brings it on screen. */
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The next activity that this one starts within the given time, or null. */
	static Intent next(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return intent;
	}
}
