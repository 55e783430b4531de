/*
 * Checks each screen outside the game under Robolectric: the intro and Initializer, the menu,
 * Options with its effect on SelectMap, SelectMap itself and the more-apps page. The Options and
 * SelectMap fields are static and live for the whole run, so freshSettings puts them back before
 * each test. Several tests end by checking that back opens Main and the screen finishes.
 */
package com.mimemex.coolLanding;

import static com.mimemex.coolLanding.Start.next;
import static com.mimemex.coolLanding.Start.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void freshSettings() {
		Options.sound_OnOff = "on";
		Options.playingModes = "classic";
		SelectMap.map_Select = R.drawable.kindamixed;
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void introPlaysTheVideoThenOpensTheMenuThroughInitializer() throws Exception {
		// Turned once, as a rotation does: the intro starts again, and the menu still opens once.
		Animation intro = Robolectric.buildActivity(Animation.class).setup().recreate().get();
		VideoView video = intro.findViewById(R.id.VideoView);
		Uri uri = Uri.parse(shadowOf(video).getVideoURIString());
		// The video is the raw intro resource, addressed by its numeric id under the app's
		// package.
		assertEquals("android.resource://com.mimemex.coolLanding/" + R.raw.intro, uri.toString());
		assertEquals("intro", intro.getResources().getResourceEntryName(Integer.parseInt(uri.getLastPathSegment())));
		try (InputStream in = intro.getContentResolver().openInputStream(uri)) {
			byte[] head = new byte[8];
			in.read(head);
			// Bytes 4 to 7 of an MP4 file name its first box, ftyp, so this shows the resource is
			// that kind of video.
			assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
		}
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		// Animation is where Options gets the display size.
		assertEquals(intro.getWindowManager().getDefaultDisplay().getWidth(), Options.screen_width);
		assertEquals(intro.getWindowManager().getDefaultDisplay().getHeight(), Options.screen_height);

		// Of the three next calls, at 7000, 3000 and 2000, only the middle one yields an intent,
		// Initializer's, even though the intro was recreated.
		assertNull(next(intro, 7000));
		Intent initializer = next(intro, 3000);
		assertEquals(Initializer.class.getName(), screen(initializer));
		assertNull("the menu opens once", next(intro, 2000));
		// Initializer finishes itself as it opens Main, so it is finishing right after creation.
		Activity init = open(initializer);
		assertTrue(init.isFinishing());
		assertEquals(Main.class.getName(), screen(next(init, 0)));
	}

	@Test
	public void backDuringTheIntroStopsTheVideoAndEndsTheApp() {
		Animation intro = Robolectric.buildActivity(Animation.class).setup().get();
		VideoView video = intro.findViewById(R.id.VideoView);
		// Back is consumed, stops the video, finishes the intro and kills the app's own process,
		// which Robolectric records instead of ending the run.
		assertTrue(intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertTrue(intro.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		int[] buttons = {R.id.play, R.id.selectmap, R.id.options, R.id.moreapps};
		Class<?>[] screens = {PlaneActivity.class, SelectMap.class, Options.class, moreapps.class};
		for (int k = 0; k < buttons.length; k++) {
			// A fresh menu for each button, since each click finishes the one it was made on.
			Main menu = Robolectric.buildActivity(Main.class).setup().get();
			menu.findViewById(buttons[k]).performClick();
			assertEquals(screens[k].getName(), screen(shadowOf(menu).getNextStartedActivity()));
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void optionsFlipSoundAndModeAndSelectMapFollows() throws Exception {
		// The host can play any sound: Robolectric's player only needs to be told so.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80, 0));
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		Button sound = options.findViewById(R.id.sound), mode = options.findViewById(R.id.mode);
		assertEquals("Sound: on", sound.getText().toString());
		assertEquals("Mode: classic", mode.getText().toString());

		// Built while sound is on and mode classic, SelectMap offers 7 maps and loads a click
		// sound that the select button plays.
		SelectMap maps = Robolectric.buildActivity(SelectMap.class).setup().get();
		assertEquals(7, ((Gallery) maps.findViewById(R.id.gallery)).getCount());
		maps.findViewById(R.id.select).performClick();
		assertTrue(maps.clicksound.isPlaying());

		sound.performClick();
		mode.performClick();
		assertEquals("off", Options.sound_OnOff);
		assertEquals("kids", Options.playingModes);
		assertEquals("Sound: off", sound.getText().toString());
		assertEquals("Mode: kids", mode.getText().toString());
		// After the flip, a newly built SelectMap offers 4 maps and leaves clicksound null, as the
		// sound switch says.
		maps = Robolectric.buildActivity(SelectMap.class).setup().get();
		assertEquals(4, ((Gallery) maps.findViewById(R.id.gallery)).getCount());
		maps.findViewById(R.id.select).performClick();
		assertNull(maps.clicksound);

		// Flipping both again returns them to on and classic.
		sound.performClick();
		mode.performClick();
		assertEquals("on", Options.sound_OnOff);
		assertEquals("classic", Options.playingModes);
		options.findViewById(R.id.back).performClick();
		assertEquals(Main.class.getName(), screen(next(options, 0)));
		assertTrue(options.isFinishing());
	}

	/**
	 * Idling the main looper runs whatever the selection change has queued before the caller
	 * checks the labels.
	 */
	private static void pick(SelectMap maps, int position) {
		((Gallery) maps.findViewById(R.id.gallery)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A free map hides the pro notice and enables select; a pro map shows the notice and disables
	 * select.
	 */
	private static void assertMap(SelectMap maps, String name, boolean free) {
		assertEquals(name, ((TextView) maps.findViewById(R.id.tvmapname)).getText().toString());
		assertEquals(free ? View.INVISIBLE : View.VISIBLE, maps.findViewById(R.id.textViewProtxt).getVisibility());
		assertEquals(free, maps.findViewById(R.id.select).isEnabled());
	}

	@Test
	public void selectMapLetsFreeMapsBeChosenAndShowsProMaps() throws Exception {
		// Initializer is run first so Settings.tracker is set before SelectMap reports its page
		// view.
		open(next(Robolectric.buildActivity(Initializer.class).setup().get(), 0));
		SelectMap maps = Robolectric.buildActivity(SelectMap.class).setup().get();
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("trackPageView /SelectMap")));
		shadowOf(Looper.getMainLooper()).idle();
		assertMap(maps, "Green Truf", true);
		pick(maps, 1);
		assertMap(maps, "Arid Terrain", true);
		assertEquals(R.drawable.background1, SelectMap.map_Select);
		pick(maps, 2);
		// Picking a pro map leaves map_Select at the last free one, background1.
		assertMap(maps, "Mountain Joy", false);
		assertEquals(R.drawable.background1, SelectMap.map_Select);
		pick(maps, 0);
		assertEquals(R.drawable.kindamixed, SelectMap.map_Select);
		maps.findViewById(R.id.select).performClick();
		assertEquals(Main.class.getName(), screen(next(maps, 0)));

		// In kids mode the gallery starts on Arid Terrain, so background1 is selected as soon as
		// it shows.
		Options.playingModes = "kids";
		maps = Robolectric.buildActivity(SelectMap.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertMap(maps, "Arid Terrain", true);
		assertEquals(R.drawable.background1, SelectMap.map_Select);
		pick(maps, 3);
		assertMap(maps, "Maritime Lands", false);
		assertTrue(maps.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(Main.class.getName(), screen(next(maps, 0)));
		assertTrue(maps.isFinishing());
	}

	@Test
	public void moreAppsShowsEveryTileAndOpensItsMarketPage() throws Exception {
		moreapps page = Robolectric.buildActivity(moreapps.class).setup().get();
		FrameLayout tiles = page.findViewById(R.id.widget0);
		// 58 children are 29 tiles, each an image block at an even index followed by its name at
		// the next odd index.
		assertEquals(2 * 29, tiles.getChildCount());
		View first = ((LinearLayout) tiles.getChildAt(0)).getChildAt(0);
		View second = ((LinearLayout) tiles.getChildAt(2)).getChildAt(0);
		View third = ((LinearLayout) tiles.getChildAt(4)).getChildAt(0);
		// Children 0 and 2 share a row, 2 to the right, and child 4 starts a lower one: two tiles
		// per row.
		assertEquals(first.getTop(), second.getTop());
		assertTrue(second.getLeft() > first.getLeft());
		assertTrue(third.getTop() > first.getTop());
		assertEquals("Mouse Mania Lite", ((TextView) ((LinearLayout) tiles.getChildAt(1)).getChildAt(0)).getText().toString());

		ScrollView scroll = (ScrollView) tiles.getParent();
		View last = ((LinearLayout) tiles.getChildAt(56)).getChildAt(0);
		TextView lastName = (TextView) ((LinearLayout) tiles.getChildAt(57)).getChildAt(0);
		assertEquals("Virtual Zoo", lastName.getText().toString());
		// The last name starts off screen and comes into view once the scroll view is moved to its
		// end and the looper idled.
		assertFalse(lastName.getGlobalVisibleRect(new Rect()));
		scroll.fullScroll(View.FOCUS_DOWN);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lastName.getGlobalVisibleRect(new Rect()));

		// Its image's click opens a market details page by ACTION_VIEW.
		last.performClick();
		Intent market = next(page, 0);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.mimemex.zoo", market.getDataString());
		page.findViewById(R.id.back).performClick();
		assertEquals(Main.class.getName(), screen(next(page, 0)));
		assertTrue(page.isFinishing());
	}
}
