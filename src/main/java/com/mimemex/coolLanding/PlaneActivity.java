package com.mimemex.coolLanding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * The game. Aircraft enter from the edges; the player draws a route from each with a finger, and
 * one whose route ends in the zone of its type lands there. Two aircraft that meet end the round.
 */
public class PlaneActivity extends Activity {

	/** Seconds between two aircraft entering. */
	static final int ENTRY_SECONDS = 4;

	/**
	 * Landing zones in fractions of the view (left, top, right, bottom), by plane type: the yellow
	 * plane's runway, the red plane's runway, the helipad. Each runway lies along the roll that
	 * DragGraphicObject.update gives on its map.
	 */
	static final float[][] KINDAMIXED_ZONES = {
		{0.45f, 0.16f, 0.90f, 0.23f},	// yellow rolls left
		{0.10f, 0.38f, 0.22f, 0.78f},	// red rolls down
		{0.60f, 0.62f, 0.82f, 0.74f}};	// helicopter lands in place
	static final float[][] BACKGROUND1_ZONES = {
		{0.10f, 0.20f, 0.60f, 0.27f},	// yellow rolls right
		{0.35f, 0.55f, 0.88f, 0.62f},	// red rolls right
		{0.10f, 0.76f, 0.40f, 0.88f}};	// helicopter
	static final int[] ZONE_COLOURS = {0xC0FFD600, 0xC0E53935, 0xC01E88E5};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gotoMain();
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
		setContentView(new MyView(this));
	}

	/** Back and the end of a round open the menu in place of the game. */
	void gotoMain() {
		Intent intent = new Intent(PlaneActivity.this, Main.class);
		finish();
		startActivity(intent);
	}

	/**
	 * The playing field. TutorialThread calls updatePhysics and onDraw under the holder's lock, and
	 * onTouchEvent takes the same lock, so a touch never lands between an update and its draw.
	 */
	class MyView extends SurfaceView implements SurfaceHolder.Callback {
		TutorialThread _thread;
		final ArrayList<DragGraphicObject> planes = new ArrayList<DragGraphicObject>();
		/** The aircraft whose route the finger is drawing, or null. */
		DragGraphicObject routed;
		int ticks = 0;
		Bitmap map, arrivalsmall, arrivallarge;
		/** Aircraft images by plane type - 1. */
		Bitmap[] aircraft;
		Paint zonePaint = new Paint();
		Random rand = new Random();

		public MyView(Context context) {
			super(context);
			getHolder().addCallback(this);
			map = BitmapFactory.decodeResource(getResources(), SelectMap.map_Select);
			aircraft = new Bitmap[] {BitmapFactory.decodeResource(getResources(), R.drawable.yellowplane),
					BitmapFactory.decodeResource(getResources(), R.drawable.redplane),
					BitmapFactory.decodeResource(getResources(), R.drawable.heli)};
			arrivalsmall = BitmapFactory.decodeResource(getResources(), R.drawable.arrivalsmall);
			arrivallarge = BitmapFactory.decodeResource(getResources(), R.drawable.arrivallarge);
		}

		public void surfaceCreated(SurfaceHolder holder) {
			_thread = new TutorialThread(getHolder(), this);
			_thread.setRunning(true);
			_thread.start();
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			_thread.setRunning(false);
			boolean retry = true;
			while (retry) {
				try {
					_thread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		/** The landing zone of a plane type on the selected map, in view pixels. */
		RectF zone(int planeType) {
			float[] z = (SelectMap.map_Select == R.drawable.background1 ? BACKGROUND1_ZONES : KINDAMIXED_ZONES)[planeType - 1];
			return new RectF(z[0] * getWidth(), z[1] * getHeight(), z[2] * getWidth(), z[3] * getHeight());
		}

		/** An aircraft of a random type enters from just outside a random edge, heading inside. */
		void enter(int width, int height) {
			int type = 1 + rand.nextInt(3);
			Bitmap b = aircraft[type - 1];
			float x, y;
			switch (rand.nextInt(4)) {
			case 0:
				x = -b.getWidth();
				y = rand.nextInt(height);
				break;
			case 1:
				x = width + b.getWidth();
				y = rand.nextInt(height);
				break;
			case 2:
				x = rand.nextInt(width);
				y = -b.getHeight();
				break;
			default:
				x = rand.nextInt(width);
				y = height + b.getHeight();
			}
			planes.add(new DragGraphicObject(b, x, y, width / 4 + rand.nextInt(width / 2),
					height / 4 + rand.nextInt(height / 2), type));
		}

		public void updatePhysics(float interpolation, int fps) {
			// Once the round is over, the frames left until the surface goes change nothing.
			if (isFinishing()) {
				return;
			}
			int width = getWidth(), height = getHeight();
			if (ticks++ % (fps * ENTRY_SECONDS) == 0) {
				enter(width, height);
			}

			for (Iterator<DragGraphicObject> it = planes.iterator(); it.hasNext();) {
				DragGraphicObject p = it.next();
				int halfW = p.getBitmap().getWidth() / 2, halfH = p.getBitmap().getHeight() / 2;
				if (p.getX() - halfW >= 0 && p.getX() + halfW <= width
						&& p.getY() - halfH >= 0 && p.getY() + halfH <= height) {
					p.flgOnSurface = true;
				}
				p.update(width, height);

				// A route that ended in the plane's own zone lands it where the route runs out.
				if (p.flgGoforLand && !p.flgLandingMode && p.routes.isEmpty()) {
					p.flgLandingMode = true;
					p.Arrivalx = (int) p.getX();
					p.Arrivaly = (int) p.getY();
				}
				// draw counts scale_counter up in steps of 15 draws for a plane, 20 for a
				// helicopter; the landing has run once its last step has had as many.
				if (p.flgLandingMode && p.scale_counter >= (p.PlaneType == DragGraphicObject.HELI ? 40 : 60)) {
					it.remove();
				}
			}

			for (DragGraphicObject p : planes) {
				p.flgWarning = false;
				p.warningObject = null;
			}
			for (int a = 0; a < planes.size(); a++) {
				for (int b = a + 1; b < planes.size(); b++) {
					DragGraphicObject p = planes.get(a), q = planes.get(b);
					if (p.flgLandingMode || q.flgLandingMode) {
						continue;
					}
					double apart = Math.hypot(p.getX() - q.getX(), p.getY() - q.getY());
					int planeWidth = p.getBitmap().getWidth();
					if (apart < 2 * planeWidth) {
						p.flgWarning = q.flgWarning = true;
						p.warningObject = q;
						q.warningObject = p;
					}
					if (apart < planeWidth) {
						p.flgcrash = q.flgcrash = true;
						gotoMain();
						return;
					}
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			synchronized (getHolder()) {
				int eventX = (int) event.getX(), eventY = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					routed = null;
					for (DragGraphicObject p : planes) {
						if (!p.flgLandingMode) {
							p.handleActionDown(eventX, eventY);
							if (p.isTouched()) {
								routed = p;
								break;
							}
						}
					}
					if (routed != null) {
						routed.routes.clear();
						routed.flgNotMOVE_ON_LINE = false;
						routed.flgGoforLand = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (routed != null) {
						if (routed.routes.isEmpty()) {
							// With the target at its own position, update takes this point next.
							routed.x_index = 0;
							routed.n = 0;
							routed.Xf = routed.mX;
							routed.Yf = routed.mY;
						}
						routed.routes.add(new RoutePoint(eventX, eventY));
					}
					break;
				case MotionEvent.ACTION_UP:
					if (routed != null && !routed.routes.isEmpty()) {
						RoutePoint last = routed.routes.get(routed.routes.size() - 1);
						routed.flgGoforLand = zone(routed.PlaneType).contains(last.posX, last.posY);
					}
					routed = null;
				}
			}
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (canvas == null) {
				return;
			}
			canvas.drawBitmap(map, null, new Rect(0, 0, getWidth(), getHeight()), null);
			for (int type = DragGraphicObject.YELLOW_PLANE; type <= DragGraphicObject.HELI; type++) {
				zonePaint.setColor(ZONE_COLOURS[type - 1]);
				canvas.drawRect(zone(type), zonePaint);
			}
			for (DragGraphicObject p : planes) {
				p.draw(canvas);
				if (p.flgWarning) {
					canvas.drawText("!!", p.getX() + p.getBitmap().getWidth() / 2,
							p.getY() - p.getBitmap().getHeight() / 2, p.tPaint);
				}
				if (p.flgLandingMode) {
					p.draw_Notification(canvas, arrivalsmall, arrivallarge);
				}
			}
		}
	}
}
