/*
 * Drives the game screen under Robolectric, reaching it through the menu's play button. Most tests
 * add aircraft by hand and call updatePhysics and the touch handler on the test thread, so each
 * step comes exactly when the test says. Only the first test starts the game thread, and it reads
 * that thread's state through await. SelectMap.map_Select is set before the view loads, since
 * MyView decodes that map when built and zone reads it on each call.
 */
package com.mimemex.coolLanding;

import static com.mimemex.coolLanding.DragGraphicObject.HELI;
import static com.mimemex.coolLanding.DragGraphicObject.RED_PLANE;
import static com.mimemex.coolLanding.DragGraphicObject.YELLOW_PLANE;
import static com.mimemex.coolLanding.Start.next;
import static com.mimemex.coolLanding.Start.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	private PlaneActivity game;
	private PlaneActivity.MyView view;

	@Before
	public void playFromTheMenu() throws Exception {
		SelectMap.map_Select = R.drawable.kindamixed;
		Main menu = Robolectric.buildActivity(Main.class).setup().get();
		menu.findViewById(R.id.play).performClick();
		game = open(next(menu, 0));
		view = (PlaneActivity.MyView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// At fps 25 an entry falls on every hundredth tick, so starting from 1 the first comes on
		// the hundredth update.
		view.ticks = 1;	// no aircraft enters until a test's updates reach the next entry
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Adds an aircraft with the game's image for its type, bypassing enter, so its position,
	 * target and type are fixed by the test.
	 */
	private DragGraphicObject aircraft(int type, float x, float y, float toX, float toY) {
		DragGraphicObject p = new DragGraphicObject(view.aircraft[type - 1], x, y, toX, toY, type);
		view.planes.add(p);
		return p;
	}

	/** Waits up to two seconds for the game thread to bring a state about, read under its lock. */
	private void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 2000;
		while (true) {
			// This is the lock the game thread holds for each update and draw, so the check never
			// sees a half-done frame.
			synchronized (view.getHolder()) {
				if (done.getAsBoolean()) {
					return;
				}
			}
			assertTrue(what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@Test
	public void playShowsTheMapAndZonesAndAnAircraftFollowsADrawnRoute() throws Exception {
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.onDraw(new Canvas(screen));
		assertEquals(0xFF5B8C3A, screen.getPixel(2, 2));	// the kindamixed map
		RectF runway = view.zone(YELLOW_PLANE);
		int onRunway = screen.getPixel((int) runway.centerX(), (int) runway.centerY());
		// The yellow zone is painted at alpha 0xC0 over the map, so red and green stay high at its
		// centre.
		assertTrue(Integer.toHexString(onRunway), (onRunway >> 16 & 0xFF) > 0xD0 && (onRunway >> 8 & 0xFF) > 0xC0);

		// Reset so the game thread's first update brings an aircraft in at once, as 0 % 100 is 0.
		view.ticks = 0;
		view.surfaceCreated(view.getHolder());	// the host's part: the surface is ready
		try {
			await("an aircraft enters", () -> !view.planes.isEmpty());
			DragGraphicObject plane;
			// Holding the lock over all four touches keeps the thread from moving the aircraft
			// between reading its position and pressing on it; onTouchEvent's own lock on the
			// holder re-enters.
			synchronized (view.getHolder()) {
				plane = view.planes.get(0);
				RectF zone = view.zone(plane.PlaneType);
				touch(MotionEvent.ACTION_DOWN, plane.getX(), plane.getY());
				touch(MotionEvent.ACTION_MOVE, view.getWidth() / 2, view.getHeight() / 2);
				touch(MotionEvent.ACTION_MOVE, zone.centerX(), zone.centerY());
				touch(MotionEvent.ACTION_UP, zone.centerX(), zone.centerY());
				assertEquals(2, plane.routes.size());
				assertTrue(plane.flgGoforLand);
			}
			// The first MOVE made the target the aircraft's own position, so a target at the
			// midpoint shows the thread took the first route point.
			await("the aircraft takes the route", () -> plane.Xf == view.getWidth() / 2);
		} finally {
			// Stops and joins the game thread, so it cannot run on into the back key check or the
			// next test.
			view.surfaceDestroyed(view.getHolder());
		}
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(Main.class.getName(), next(game, 0).getComponent().getClassName());
	}

	@Test
	public void aRouteIsFollowedPointByPointAndDroppedWhenUsedUp() {
		DragGraphicObject p = aircraft(YELLOW_PLANE, 100, 100, 300, 100);
		view.updatePhysics(0, 25);	// under way
		touch(MotionEvent.ACTION_DOWN, 100 + 20, 100 - 20);	// inside the hit box, 10 pixels out
		view.updatePhysics(0, 25);	// the finger rests a moment before it draws
		view.updatePhysics(0, 25);
		touch(MotionEvent.ACTION_MOVE, 110, 130);
		touch(MotionEvent.ACTION_MOVE, 140, 130);
		touch(MotionEvent.ACTION_UP, 140, 130);
		assertFalse(p.flgGoforLand);

		view.updatePhysics(0, 25);
		assertEquals(110, p.Xf, 0);
		assertEquals(130, p.Yf, 0);
		for (int step = 0; step < 30 && p.Xf == 110; step++) {
			view.updatePhysics(0, 25);
		}
		assertEquals(140, p.Xf, 0);
		assertTrue(p.getY() > 120);
		for (int step = 0; step < 30 && !p.routes.isEmpty(); step++) {
			view.updatePhysics(0, 25);
		}
		assertTrue(p.routes.isEmpty());
		float x = p.getX(), y = p.getY();
		view.updatePhysics(0, 25);
		// With the route used up it goes on rightward at a steady y, as the last leg ran.
		assertTrue("it flies on straight", p.getX() > x && Math.abs(p.getY() - y) < 0.5);
	}

	@Test
	public void anAircraftClosesInOnATargetAboveIt() {
		DragGraphicObject p = aircraft(YELLOW_PLANE, 100, 200, 100, 200);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_MOVE, 130, 140);
		touch(MotionEvent.ACTION_MOVE, 100, 80);
		touch(MotionEvent.ACTION_UP, 100, 80);
		// Runs until x_index reaches 2; the aircraft should then be within 5 pixels of the first
		// point's y, 140, having climbed from 200 while moving right.
		for (int step = 0; step < 60 && p.x_index < 2; step++) {
			view.updatePhysics(0, 25);
		}
		assertEquals("up to the right on a route", 140, p.getY(), 5);
		for (int step = 0; step < 60 && !p.routes.isEmpty(); step++) {
			view.updatePhysics(0, 25);
		}
		assertEquals("up to the left on a route", 80, p.getY(), 5);

		SelectMap.map_Select = R.drawable.meadowolives;
		for (int toX : new int[] {120, 80}) {
			DragGraphicObject red = aircraft(RED_PLANE, 100, 200, toX, 150);
			red.flgLandingMode = true;
			red.update(view.getWidth(), view.getHeight());
			// The product is positive only if x moved to the same side of 100 as the target: toX
			// 120 needs x above 100, toX 80 below.
			assertTrue("landing on meadowolives", red.getY() < 200 && (red.getX() - 100) * (toX - 100) > 0);
		}
	}

	@Test
	public void theHitBoxIsTheImagePlusTenPixels() {
		DragGraphicObject p = aircraft(HELI, 100, 100, 100, 100);
		int half = p.getBitmap().getWidth() / 2;
		// Half the width plus 10 on both axes at once still hits, so the bound is inclusive; one
		// pixel more on either axis misses.
		p.handleActionDown(100 + half + 10, 100 - half - 10);
		assertTrue(p.isTouched());
		p.handleActionDown(100 + half + 11, 100);
		assertFalse(p.isTouched());
		p.handleActionDown(100, 100 - half - 11);
		assertFalse(p.isTouched());
	}

	@Test
	public void anAircraftTurnsBackAtTheEdgesOnceWhollyOnTheScreen() {
		int w = view.getWidth(), h = view.getHeight();
		DragGraphicObject entering = aircraft(YELLOW_PLANE, w + 30, 200, w / 2, 200);
		// Its right side still sticks out past w, so it is not yet on the surface and keeps its
		// target w / 2.
		view.updatePhysics(0, 25);
		assertFalse(entering.flgOnSurface);
		assertEquals("not turned back while it enters", w / 2, entering.Xf, 0);
		// Now the right edge is exactly w, which the check x + halfW <= width accepts, so it
		// counts as on the surface.
		entering.setX(w - entering.getBitmap().getWidth() / 2);
		view.updatePhysics(0, 25);
		assertTrue(entering.flgOnSurface);
		view.planes.clear();

		float[][] beyond = {{w + 30, 200}, {-30, 200}, {150, h + 30}, {150, -30}};
		for (float[] at : beyond) {
			DragGraphicObject p = aircraft(YELLOW_PLANE, at[0], at[1], at[0] + 100, at[1]);
			p.flgOnSurface = true;
			p.routes.add(new RoutePoint(150, 150));
			p.x_index = 1;
			p.update(w, h);
		}
		DragGraphicObject right = view.planes.get(0), left = view.planes.get(1), bottom = view.planes.get(2), top = view.planes.get(3);
		// These are the turn-back targets update gives per edge; leaving at the bottom clears the
		// route, leaving at the top keeps it.
		assertEquals(0, right.Xf, 0);
		assertEquals(w, left.Xf, 0);
		assertEquals(10, bottom.Yf, 0);
		assertTrue("leaving at the bottom drops the route", bottom.routes.isEmpty());
		assertEquals(320, top.Yf, 0);
		assertEquals(1, top.routes.size());
	}

	@Test
	public void aRouteEndingInItsZoneLandsRollsAndLeaves() {
		int[] maps = {R.drawable.kindamixed, R.drawable.background1};
		int[][] rolls = {{-1, 0, 0, 1}, {1, 0, 1, 0}};	// x, y of yellow, then of red
		for (int m = 0; m < maps.length; m++) {
			SelectMap.map_Select = maps[m];
			view.planes.clear();
			for (int type = YELLOW_PLANE; type <= RED_PLANE; type++) {
				RectF zone = view.zone(type);
				DragGraphicObject p = aircraft(type, zone.centerX() - 40, zone.centerY(), 0, 0);
				p.Xf = p.mX;
				touch(MotionEvent.ACTION_DOWN, p.getX(), p.getY());
				touch(MotionEvent.ACTION_MOVE, zone.centerX(), zone.centerY());
				touch(MotionEvent.ACTION_UP, zone.centerX(), zone.centerY());
				assertTrue(p.flgGoforLand);
			}
			DragGraphicObject other = aircraft(HELI, 20, 20, 20, 20);
			touch(MotionEvent.ACTION_DOWN, 20, 20);
			touch(MotionEvent.ACTION_MOVE, 60, 20);
			touch(MotionEvent.ACTION_UP, 60, 20);
			assertFalse("a route ending outside the helipad lands nothing", other.flgGoforLand);
			view.planes.remove(other);

			for (int step = 0; step < 60 && !(view.planes.get(0).flgLandingMode && view.planes.get(1).flgLandingMode); step++) {
				view.updatePhysics(0, 25);
			}
			for (int type = YELLOW_PLANE; type <= RED_PLANE; type++) {
				DragGraphicObject p = view.planes.get(type - 1);
				assertTrue(p.flgLandingMode);
				assertTrue(view.zone(type).contains(p.Arrivalx, p.Arrivaly));
				float x = p.getX(), y = p.getY();
				view.updatePhysics(0, 25);
				// Speed steps 2 pixels, so the move is twice the direction: red on kindamixed
				// reads rolls[0][2] and rolls[0][3], 0 and 1, and goes 2 down.
				assertEquals(2 * rolls[m][2 * type - 2], p.getX() - x, 0.01);
				assertEquals(2 * rolls[m][2 * type - 1], p.getY() - y, 0.01);
				assertTrue(view.zone(type).contains(p.getX(), p.getY()));
			}
		}
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		// 59 draws leave both planes one short of the count updatePhysics removes them at; the
		// 60th draw below completes it.
		for (int frame = 0; frame < 59; frame++) {
			view.onDraw(canvas);
		}
		view.updatePhysics(0, 25);
		assertEquals(2, view.planes.size());
		view.onDraw(canvas);
		view.updatePhysics(0, 25);
		assertTrue("landed aircraft leave", view.planes.isEmpty());
	}

	@Test
	public void closeAircraftAreWarnedAndAircraftThatMeetEndTheRound() throws Exception {
		// Distances are in yellow image widths, the width updatePhysics takes from the first
		// aircraft of a pair: warning below 2, crash below 1.
		int width = view.aircraft[0].getWidth();
		DragGraphicObject a = aircraft(YELLOW_PLANE, 100, 100, 100, 300);
		DragGraphicObject b = aircraft(RED_PLANE, 100 + 1.5f * width, 100, 100 + 1.5f * width, 300);
		// Within 2 widths of a, this helicopter stays unwarned because pairs with a landing
		// aircraft are skipped.
		DragGraphicObject landing = aircraft(HELI, 100 - width, 100, 100 - width, 300);
		landing.flgLandingMode = true;
		view.updatePhysics(0, 25);
		assertTrue(a.flgWarning && b.flgWarning);
		assertSame(b, a.warningObject);
		assertSame(a, b.warningObject);
		assertFalse(landing.flgWarning);
		assertFalse(a.flgcrash);

		b.Xf = b.mX = 100 + 2.5f * width;
		b.setX(b.mX);
		view.updatePhysics(0, 25);
		assertFalse("apart again", a.flgWarning);
		assertNull(a.warningObject);

		// At half a width they meet, both are flagged crashed and gotoMain ends the round.
		b.setX(100 + 0.5f * width);
		view.updatePhysics(0, 25);
		assertTrue(a.flgcrash && b.flgcrash);
		assertTrue(game.isFinishing());
		assertEquals(Main.class.getName(), next(game, 0).getComponent().getClassName());
	}
}
