/*
 * Robolectric tests tap the record/play screen's touch areas and follow the screens they open: the
 * speak and meow clips, the pitch and volume sliders, the settings loop, the links page and the
 * announce screen shown after a playback. setUp resets the statics that PrimaryActivity, AppRater
 * and AudioPrefs keep for the process and clears the AppBrain settings, then builds a fresh
 * activity. A create listener collects every MediaPlayer in order, so lastClip reads the newest
 * one's raw resource. Each touch idles the main looper, so whatever the activity posts has run
 * before the asserts.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.appbrain.AppBrain;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The record/play screen's touch areas and the screens they lead to (GAPS jobs 5, 6, 8-11). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	// Points inside the TouchArea zones, as fractions of displayView's size.
	static final float[] RECORD = {0.1f, 0.6f}, PLAY = {0.5f, 0.85f}, SPEAK = {0.48f, 0.12f},
			MEOW = {0.27f, 0.9f}, ADJUST = {0.95f, 0.1f}, PROBLEM = {0.85f, 0.9f}, NOWHERE = {0.5f, 0.5f},
			RESET = {0.55f, 0.5f}, DONE = {0.9f, 0.9f}, NEXT = {0.5f, 0.9f}, ANNOUNCE_ACTION = {0.3f, 0.5f};
	/**
	 * Fraction of the width where drags are made, inside the slider on both adjust screens.
	 */
	static final float SLIDER_X = 0.2f;

	/**
	 * Filled in creation order by the create listener, so the last entry is the player made most
	 * recently.
	 */
	final List<MediaPlayer> players = new ArrayList<>();
	PrimaryActivity a;

	@Before
	public void setUp() throws Exception {
		// Later in the process: start help and the first speak clip are behind us.
		set(PrimaryActivity.class, "startHelpShown", true);
		set(PrimaryActivity.class, "firstPlay", false);
		set(PrimaryActivity.class, "speakIndex", 0L);
		for (String f : new String[] {"recordHelpPending", "adjustHelpPending", "volumeHelpPending", "linksHelpPending"}) {
			set(PrimaryActivity.class, f, true); // each screen's help image shows on its first visit
		}
		set(AppRater.class, "initialized", false);
		// Zeroing these makes AudioPrefs behave as if no rate, buffer multiple or source had been
		// saved yet.
		for (String f : new String[] {"sampleRate", "multipleBufferSize", "savedAudioSource"}) {
			set(AudioPrefs.class, f, 0);
		}
		// Each test starts on the normal microphone source.
		AudioPrefs.audioSource = MediaRecorder.AudioSource.MIC;
		AudioPrefs.preDelayFactor = -1f; // not loaded, as at process start
		resetAnnounce();
		AppBrain.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every clip reports 1000 ms, so it completes within a second or two of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		a = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
	}

	static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Clearing these lets an announce be chosen and checked again; announceAfterPlayback calls it
	 * before each play.
	 */
	static void resetAnnounce() throws Exception {
		set(PrimaryActivity.class, "announceSet", false);
		set(PrimaryActivity.class, "announceChecked", false);
		set(PrimaryActivity.class, "announceType", AnnounceState.SHOW_NONE);
	}

	void touch(int action, float x, float y) {
		// Down and event times are both 0; only the action and position matter to the screen.
		a.displayView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				x * a.displayView.getWidth(), y * a.displayView.getHeight(), 0));
		// Idling after each event runs the handlers and clip callbacks posted by the activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(float[] p) {
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	/** Pen down at y0, moves to y1, lifts. */
	void drag(float y0, float y1) {
		touch(MotionEvent.ACTION_DOWN, SLIDER_X, y0);
		touch(MotionEvent.ACTION_MOVE, SLIDER_X, y1);
		touch(MotionEvent.ACTION_UP, SLIDER_X, y1);
	}

	void back() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	int background() {
		return shadowOf(a.displayView.getBackground()).getCreatedFromResId();
	}

	String text() {
		return a.displayView.getText().toString();
	}

	/**
	 * Raw resource id of the most recently created player.
	 */
	int lastClip() {
		return shadowOf(players.get(players.size() - 1)).getSourceResId();
	}

	/**
	 * The number's text, color and size show where the slider stands and which way: in these tests
	 * 0 is white at 70, positives are blue and negatives red, with size 70 + 5 × number (3 → 85,
	 * -9 → 25).
	 */
	void showsNumber(String number, int color, float sp) {
		assertEquals(number, text());
		assertEquals(color, a.displayView.getCurrentTextColor());
		assertEquals(sp, a.displayView.getTextSize(), 0.01f);
	}

	String nextUrl() {
		// Takes the next started activity off the shadow's queue, so each call sees a new intent.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void speakCyclesItsFourteenClipsAndMeowPlaysItsOwn() {
		// Fifteen taps: clips 0 to 13, then clip 0 again, showing that the index wraps after
		// fourteen.
		int[] clips = {R.raw.speak_banetalk0, R.raw.speak_banetalk1, R.raw.speak_banetalk2,
				R.raw.speak_banetalk3, R.raw.speak_banetalk4, R.raw.speak_banetalk5, R.raw.speak_banetalk6,
				R.raw.speak_banetalk7, R.raw.speak_banetalk8, R.raw.speak_banetalk9, R.raw.speak_banetalk10,
				R.raw.speak_banetalk11, R.raw.speak_banetalk12, R.raw.speak_banetalk13, R.raw.speak_banetalk0};
		for (int clip : clips) {
			tap(SPEAK);
			assertEquals(clip, lastClip());
			assertEquals(R.drawable.speak_banetalk, background());
			// the clip ends by itself
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(R.drawable.unpressed_banetalk, background());
		}

		// A second tap while a clip plays stops it and releases its player (END).
		tap(SPEAK);
		tap(SPEAK);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
		assertEquals(R.drawable.unpressed_banetalk, background());

		tap(MEOW);
		assertEquals(R.raw.meow_banetalk, lastClip());
		assertEquals(R.drawable.meow_banetalk, background());
		// Meow works the same way: a second tap stops it, and a tap anywhere else also ends a
		// playing clip.
		tap(MEOW);
		assertEquals(R.drawable.unpressed_banetalk, background());
		tap(MEOW);
		tap(NOWHERE);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
	}

	@Test
	public void adjustScreensSaveWhatTheNextRecordingUses() {
		tap(ADJUST);
		assertEquals(R.drawable.adjustunpressedhelp_banetalk, background());
		showsNumber("0", Color.WHITE, 70);

		// A drag up of a tenth of the height shows 3 before the pen lifts.
		touch(MotionEvent.ACTION_DOWN, SLIDER_X, 0.5f);
		touch(MotionEvent.ACTION_MOVE, SLIDER_X, 0.4f);
		showsNumber("3", Color.BLUE, 85);
		touch(MotionEvent.ACTION_UP, SLIDER_X, 0.4f);
		// RESET puts the number back to 0.
		tap(RESET);
		showsNumber("0", Color.WHITE, 70);
		drag(0.5f, 0.3f);
		showsNumber("5", Color.BLUE, 95);

		tap(NEXT);
		// The value is saved when leaving the screen; 0.598 = 0.75 − 0.2 × 0.76, where 0.76 = 1.51
		// − 0.75.
		assertEquals(0.598f, AdjustSettings.getDeeperVoice(a, 0f), 1e-4f);
		assertEquals(R.drawable.adjustvolumeboostunpressedhelp, background());
		drag(0.5f, 0.6f);
		showsNumber("-4", Color.RED, 50);
		tap(DONE);
		// 0.699 = 1.00 − 0.1 × 3.01 for a drag down of a tenth, saved when DONE returns to
		// record/play.
		assertEquals(0.699f, AdjustSettings.getVolumeBoost(a, 0f), 1e-4f);
		assertEquals(MenuItem.RECORDPLAY, a.currentMenu);

		// as on a device, a stopped AudioRecord reads nothing, which ends the read loop
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING ? size : 0;
			}
		});
		tap(RECORD);
		// The encoder takes the saved pitch and volume boost when recording starts.
		SonicAudioProcessor encoder = a.recorder.encoder;
		assertEquals(0.598f, encoder.rate, 1e-4f);
		assertEquals(0.699f, encoder.volume, 1e-4f);
		// A second tap stops recording; the stopped AudioRecord's empty read ends the loop, and
		// the screen goes back to unpressed.
		tap(RECORD);
		assertEquals(R.drawable.unpressed_banetalk, background());
	}

	@Test
	public void sliderCountsBothRangeDirectionsAndClampsAtTheirEnds() {
		// pitch runs downward: 1.51 (-9) .. 0.75 (0) .. 0.49 (+9); up drags toward +9
		tap(ADJUST);
		drag(0.5f, 0.0f);
		showsNumber("9", Color.BLUE, 115);
		assertEquals(0.49f, a.adjustSetNum, 1e-6f);
		drag(0.0f, 1.0f); // the half the value stands in scales the drag: 0.49 + 0.26
		showsNumber("0", Color.WHITE, 70);
		drag(0.0f, 1.0f);
		showsNumber("-9", Color.RED, 25);
		assertEquals(1.51f, a.adjustSetNum, 1e-6f);

		// volume boost runs upward: 0.24 (-9) .. 1.00 (0) .. 4.01 (+9)
		tap(NEXT);
		drag(0.5f, 0.2f);
		showsNumber("3", Color.BLUE, 85); // 1 + 0.3 * 3.01 = 1.903
		drag(0.5f, 0.1f); // each drag goes on from the value committed at the last pen up
		showsNumber("6", Color.BLUE, 100);
		drag(0.0f, 1.0f);
		showsNumber("-9", Color.RED, 25);
		assertEquals(0.24f, a.adjustSetNum, 1e-6f);
		tap(RESET);
		drag(1.0f, 0.0f);
		showsNumber("9", Color.BLUE, 115);
		assertEquals(4.01f, a.adjustSetNum, 1e-6f);

		// a stored value is shown rounded on the screen's scale
		AdjustSettings.setDeeperVoice(a, 1.0f);
		AdjustSettings.setVolumeBoost(a, 2.0f);
		a.showMenu(MenuItem.ADJUST_PITCH);
		// A stored 1.0 falls in the negative half and shows -3; a stored 2.0 shows 3.
		showsNumber("-3", Color.RED, 55);
		a.showMenu(MenuItem.ADJUST_VOLUMEBOOST);
		showsNumber("3", Color.BLUE, 85);
	}

	@Test
	public void settingsLoopShowsEachScreenAndNextCycles() {
		tap(PROBLEM);
		// NEXT cycles six screens and then comes back to instructions.
		assertEquals(R.drawable.instructions_banetalk, background());
		tap(NEXT);
		assertEquals(R.drawable.troubleshooting, background());
		tap(NEXT);
		assertEquals(R.drawable.predelayfactor, background());
		// With nothing loaded, the pre-delay screen shows 2.0.
		assertEquals("2.0", text());
		tap(NEXT);
		assertEquals(R.drawable.samplerate, background());
		assertEquals("Auto Detect", text());
		tap(NEXT);
		assertEquals(R.drawable.buffersize, background());
		assertEquals("1 x", text());
		tap(NEXT);
		assertEquals(R.drawable.audiosource, background());
		assertEquals("Normal", text());
		tap(NEXT);
		assertEquals(R.drawable.instructions_banetalk, background());
		tap(DONE);
		assertEquals(MenuItem.RECORDPLAY, a.currentMenu);
		assertEquals(R.drawable.unpressed_banetalk, background());
	}

	@Test
	public void settingsButtonsStoreTheirValuesAndShowThem() {
		a.showMenu(MenuItem.PREDELAYFACTOR);
		float[] factors = {2.0f, 1.5f, 1.0f, 0.5f, 0.0f};
		float[] factorY = {0.22f, 0.35f, 0.48f, 0.62f, 0.75f};
		for (int i = 0; i < factors.length; i++) {
			// Each button is at x 0.15, and tapping it stores the factor both in the settings and
			// in AudioPrefs, then shows it.
			tap(new float[] {0.15f, factorY[i]});
			assertEquals(factors[i], AdjustSettings.getPredelayFactor(a, -9f), 0f);
			assertEquals(factors[i], AudioPrefs.preDelayFactor, 0f);
			assertEquals(String.valueOf(factors[i]), text());
		}

		tap(NEXT);
		// -1 stands for the auto-detect button, which shows "Auto Detect" instead of a number.
		int[] rates = {8000, 11025, 16000, 22050, 44100, 48000, -1};
		float[] rateY = {0.21f, 0.30f, 0.40f, 0.50f, 0.60f, 0.69f, 0.80f};
		for (int i = 0; i < rates.length; i++) {
			tap(new float[] {0.15f, rateY[i]});
			assertEquals(rates[i], AdjustSettings.getSampleRate(a, 0));
			assertEquals(rates[i] == -1 ? "Auto Detect" : String.valueOf(rates[i]), text());
		}

		tap(NEXT);
		// -1 is the auto-set button, shown as "Auto-Set"; the others show their multiple followed
		// by " x".
		int[] sizes = {1, 2, 4, 8, -1};
		float[] sizeY = {0.21f, 0.35f, 0.47f, 0.60f, 0.76f};
		for (int i = 0; i < sizes.length; i++) {
			tap(new float[] {0.15f, sizeY[i]});
			assertEquals(sizes[i], AdjustSettings.getMultipleBufferSize(a, 0));
			assertEquals(sizes[i] == -1 ? "Auto-Set" : sizes[i] + " x", text());
		}

		tap(NEXT);
		tap(new float[] {0.15f, 0.65f});
		// Button 2 stores 2 and selects VOICE_RECOGNITION, labeled Raw; button 1 goes back to MIC,
		// labeled Normal.
		assertEquals(2, AdjustSettings.getAudioSource(a, 0));
		assertEquals(MediaRecorder.AudioSource.VOICE_RECOGNITION, AudioPrefs.audioSource);
		assertEquals("Raw", text());
		tap(new float[] {0.15f, 0.3f});
		assertEquals(1, AdjustSettings.getAudioSource(a, 0));
		assertEquals(MediaRecorder.AudioSource.MIC, AudioPrefs.audioSource);
		assertEquals("Normal", text());
	}

	@Test
	public void linksOpenTheirSixPagesAndNextLoopsThroughAdjustAndMenu() {
		// From pitch, two NEXT taps pass volume boost and reach the menu; a third opens links with
		// its help image.
		tap(ADJUST);
		tap(NEXT);
		tap(NEXT);
		assertEquals(R.drawable.menu, background());
		tap(NEXT);
		assertEquals(R.drawable.linkshelp, background());
		float[][] buttons = {{0.07f, 0.1f}, {0.08f, 0.4f}, {0.08f, 0.6f}, {0.07f, 0.8f}, {0.87f, 0.35f}, {0.87f, 0.1f}};
		String[] pages = {"banetalkappvideos", "banetalkoriginal", "banetalkimpressions",
				"banetalkimpressionsthisweek", "banetalkimdbquotes", "bane-talk-voice-changer-btvc-links/"};
		for (int i = 0; i < buttons.length; i++) {
			tap(buttons[i]);
			assertEquals(R.drawable.links, background());
			String url = nextUrl();
			// The URL is also the assertion message, so a wrong page shows up in the failure.
			assertEquals(url, true, url.startsWith("http://www.vendor.example/") && url.endsWith(pages[i]));
		}
		// NEXT from links goes round to the pitch screen; three more NEXT taps bring the loop back
		// to links.
		tap(NEXT);
		assertEquals(MenuItem.ADJUST_PITCH, a.currentMenu);
		tap(NEXT);
		tap(NEXT);
		tap(NEXT);
		tap(DONE);
		assertEquals(MenuItem.RECORDPLAY, a.currentMenu);
	}

	@Test
	public void doneAndBackFromEveryOtherScreenReturnToRecordPlay() {
		// Both back and DONE must return to record/play from every other screen without finishing
		// the activity.
		for (MenuItem screen : MenuItem.values()) {
			if (screen == MenuItem.RECORDPLAY) {
				continue;
			}
			a.showMenu(screen);
			back();
			assertEquals(screen.name(), MenuItem.RECORDPLAY, a.currentMenu);
			a.showMenu(screen);
			tap(DONE);
			assertEquals(screen.name(), MenuItem.RECORDPLAY, a.currentMenu);
		}
		assertEquals(false, a.isFinishing());
	}

	@Test
	public void saleAnnounceFollowsAStoppedPlaybackOncePerProcess() {
		AppBrain.setSetting("key_930_sale_50pct_enable", "true");
		// The first tap starts playback and the second stops it; the announce check runs after the
		// stop.
		tap(PLAY);
		assertEquals(R.drawable.play_banetalk, background());
		tap(PLAY);
		assertEquals(MenuItem.ANNOUNCE, a.currentMenu);
		assertEquals(R.drawable.announce_sale_50pct_banetalk, background());
		tap(ANNOUNCE_ACTION);
		// The sale announce's action opens the store activity.
		assertEquals(UtilityStoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tap(DONE);
		assertEquals(R.drawable.unpressed_banetalk, background());

		// With the announce flags left set, a second playback shows no announce.
		tap(PLAY);
		tap(PLAY);
		assertEquals(MenuItem.RECORDPLAY, a.currentMenu);
	}

	/** Enables one remote setting, plays and stops; returns the background then shown. */
	int announceAfterPlayback(String key, String value) throws Exception {
		resetAnnounce();
		AppBrain.reset();
		AppBrain.setSetting(key, value);
		tap(PLAY);
		tap(PLAY);
		return background();
	}

	@Test
	public void eachRemoteSettingPicksItsAnnounceAndAction() throws Exception {
		// With no remote setting enabled, stopping playback leaves record/play as it is.
		tap(PLAY);
		tap(PLAY);
		assertEquals(MenuItem.RECORDPLAY, a.currentMenu); // nothing enabled, nothing shown

		assertEquals(R.drawable.announce_sale_25pct_banetalk, announceAfterPlayback("key_930_sale_25pct_enable", "true"));
		tap(ANNOUNCE_ACTION);
		assertEquals(UtilityStoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tap(DONE);

		assertEquals(R.drawable.announce_upgrade_banetalk, announceAfterPlayback("key_909_upgrade_olderthan_versioncode", "2"));
		tap(ANNOUNCE_ACTION);
		assertEquals("market://search?q=pub:" + MarketLinks.getAppName(a), nextUrl());
		tap(DONE);

		// The apps reminder accepts a value with spaces and in upper case; its action just returns
		// to record/play.
		assertEquals(R.drawable.announce_apps_reminder_banetalk, announceAfterPlayback("key_909_apps_reminder", " TRUE "));
		tap(ANNOUNCE_ACTION);
		assertEquals(MenuItem.RECORDPLAY, a.currentMenu);

		// all four enabled: the launch count picks one in turn, so launch 3 shows the third kind
		a.getSharedPreferences("preffileapprater", 0).edit().putLong("launch_count", 2)
				.putInt("versioncode", AppFileHelper.getAppVersionCode(a)).commit();
		set(AppRater.class, "initialized", false);
		resetAnnounce();
		AppBrain.setSetting("key_930_sale_25pct_enable", "true");
		AppBrain.setSetting("key_930_sale_50pct_enable", "true");
		AppBrain.setSetting("key_909_upgrade_olderthan_versioncode", "2");
		tap(PLAY);
		tap(PLAY);
		// With all four kinds enabled, this launch shows the upgrade announce.
		assertEquals(R.drawable.announce_upgrade_banetalk, background());
	}
}
