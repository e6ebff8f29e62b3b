/*
 * Robolectric tests for the coin store, the purchases it sells and their effect on recording time,
 * the coin animation, the megaphone screen and the device-bound value encoding. Each test sets the
 * offer-points total with TapjoyConnect.setTapPoints and sale switches with AppBrain.setSetting,
 * then builds activities through ActivityController. It drives views by clicks and touches, then
 * reads back texts, background resource ids, toasts, tracker hits and saved settings. The shown
 * balance is the stored earned total minus the stored spent total, so tests that set both through
 * AdjustSettings see the difference on screen. Static state in AppBrain, TapjoyConnect and
 * PrimaryActivity is reset before each test.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.tapjoy.TapjoyConnect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The coin store, its purchases and their effects, and the megaphone screen. Coins come only from
 * the Tapjoy stand-in's points total, which each test sets itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * The application context the activities also run in, so settings written through it before
	 * setup are the ones the screens read on create and resume.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// AppBrain keeps its settings and counters in static fields; clearing them stops a sale
		// switch set in one test from changing prices in the next.
		AppBrain.reset();
		// Zero points means the store starts with no earned coins unless a test raises the total.
		TapjoyConnect.setTapPoints(0);
		// a later launch: the once-only start and exit help were shown before
		ReflectionHelpers.setStaticField(PrimaryActivity.class, "startHelpShown", true);
		ReflectionHelpers.setStaticField(PrimaryActivity.class, "exitHelpShown", true);
	}

	/**
	 * Presses the primary text view at a point given as fractions of its size, e.g. 0.10, 0.31
	 * lands 10 % across and 31 % down; only an ACTION_DOWN is sent, so the view must act on the
	 * press itself.
	 */
	private static void touch(PrimaryActivity a, float xf, float yf) {
		TextView v = a.findViewById(IdRes.primary_text);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xf * v.getWidth(), yf * v.getHeight(), 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id the view's background drawable was created from, which tells whether
	 * the buy image or the checkbox image is shown.
	 */
	private static int image(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Events recorded by the application's tracker, oldest first, so the last element is the
	 * latest event.
	 */
	private static List<Map<String, String>> hits(Activity a) {
		return ((MyApplication) a.getApplication()).getTracker().hits;
	}

	/**
	 * Takes the next started activity off the queue, so a second call only sees starts made after
	 * the first; null when nothing was started.
	 */
	private static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void freeUpgradeButtonOpensTheStore() {
		PrimaryActivity primary = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		// The point 10 % across and 31 % down the primary text is where this test expects the
		// free-upgrade area.
		touch(primary, 0.10f, 0.31f);
		assertEquals(UtilityStoreActivity.class.getName(), started(primary));
	}

	@Test
	public void storeShowsBalancePricesTitlesAndBuyImages() {
		// Earned 1000 minus the spent 300 set next gives the 700 balance asserted below.
		AdjustSettings.setTapjoyBalance(ctx, 1000);
		AdjustSettings.setSpentTapjoyBalance(ctx, 300);
		ActivityController<UtilityStoreActivity> c = Robolectric.buildActivity(UtilityStoreActivity.class).setup();
		UtilityStoreActivity store = c.get();
		assertEquals("700", text(store, IdRes.textView_yourcoins));
		// With no sale switch set, the combo costs its full 700.
		assertEquals("700", text(store, IdRes.textView_combo_price));
		assertEquals("600", text(store, IdRes.textView_noads_price));
		assertEquals("400", text(store, IdRes.textView_record300sec_price));
		assertEquals("300", text(store, IdRes.textView_record60sec_price));
		assertEquals("COMBO (No Ads, +5 min)", text(store, IdRes.textView_combo));
		assertEquals("Recording Time (+1 min)", text(store, IdRes.textView_record60sec));
		assertEquals("Buy", text(store, IdRes.textView_buytitle));
		assertEquals(DrawableRes.icon_buy_200x100_buy_100x50, image(store, IdRes.imageButton_combo));

		AppBrain.setSetting("key_930_sale_50pct_enable", "true");
		// Pausing and resuming makes the store read the remote settings again, so the sale applies
		// without a new activity.
		c.pause().resume();
		// 700 halved is 350.
		assertEquals("350", text(store, IdRes.textView_combo_price));
		assertEquals("COMBO (No Ads, +5 min) - 50% SALE !!", text(store, IdRes.textView_combo));
		assertEquals("COMBO - 50% SALE !!", text(store, IdRes.textView_buytitle));

		// with both sales on, the 25 % sale wins in price and titles
		AppBrain.setSetting("key_930_sale_25pct_enable", "true");
		c.pause().resume();
		// 700 less 25 % is 525.
		assertEquals("525", text(store, IdRes.textView_combo_price));
		assertEquals("COMBO (No Ads, +5 min) - 25% SALE !!", text(store, IdRes.textView_combo));
		assertEquals("COMBO - 25% SALE !!", text(store, IdRes.textView_buytitle));

		// more spent than earned shows 0, not a negative balance
		c.pause();
		// Written while paused so that the resume reads it; earned 1000 minus spent 1300 would be
		// -300.
		AdjustSettings.setSpentTapjoyBalance(ctx, 1300);
		c.resume();
		assertEquals("0", text(store, IdRes.textView_yourcoins));
	}

	@Test
	public void buyingSpendsThePriceSetsTheFlagsAndTracksTheEvent() {
		AppBrain.setSetting("key_930_sale_50pct_enable", "true");
		// With the 50 % sale on, the combo costs 350 of these 1000 points.
		TapjoyConnect.setTapPoints(1000);
		ActivityController<UtilityStoreActivity> c = Robolectric.buildActivity(UtilityStoreActivity.class).setup();
		UtilityStoreActivity store = c.get();

		store.findViewById(IdRes.imageButton_combo).performClick();
		// 1000 - 350 = 650.
		assertEquals("650", text(store, IdRes.textView_yourcoins));
		assertTrue(AdjustSettings.getNoAdsFlag(ctx, false));
		assertTrue(AdjustSettings.getMoreRecording300Sec(ctx, false));
		// The combo grants the five-minute extension but not the one-minute one.
		assertFalse(AdjustSettings.getMoreRecording60Sec(ctx, false));
		assertEquals(DrawableRes.icon_buy_200x100_checkbox_100x50, image(store, IdRes.imageButton_combo));
		// No-ads also shows a checkbox, because the combo set the same no-ads flag.
		assertEquals(DrawableRes.icon_buy_200x100_checkbox_100x50, image(store, IdRes.imageButton_noads));
		assertEquals(DrawableRes.icon_buy_200x100_buy_100x50, image(store, IdRes.imageButton_record60sec));
		Map<String, String> hit = hits(store).get(hits(store).size() - 1);
		assertEquals("Buy", hit.get("action"));
		assertEquals("Combo", hit.get("label"));
		// The tracked value is the price paid after the sale, not the 700 list price.
		assertEquals("350", hit.get("value"));

		// a feature already bought is not charged again
		store.findViewById(IdRes.imageButton_noads).performClick();
		assertEquals("Already bought", ShadowToast.getTextOfLatestToast());
		assertEquals("650", text(store, IdRes.textView_yourcoins));

		// the spend is saved at once: a new store screen shows the same balance
		store.findViewById(IdRes.imageButton_record60sec).performClick();
		assertTrue(AdjustSettings.getMoreRecording60Sec(ctx, false));
		assertEquals("Plus1min", hits(store).get(hits(store).size() - 1).get("label"));
		// Destroying the first screen before building a second proves the spend was stored, not
		// only held by the first activity.
		c.pause().stop().destroy();
		UtilityStoreActivity again = Robolectric.buildActivity(UtilityStoreActivity.class).setup().get();
		// 650 minus 300 for the one-minute extension leaves 350.
		assertEquals("350", text(again, IdRes.textView_yourcoins));
	}

	@Test
	public void tooFewCoinsSaysSoAndChangesNothing() {
		// One coin short of the 600 no-ads price.
		TapjoyConnect.setTapPoints(599);
		ActivityController<UtilityStoreActivity> c = Robolectric.buildActivity(UtilityStoreActivity.class).setup();
		UtilityStoreActivity store = c.get();
		// Hit count before the click, to show that a refused purchase tracks nothing.
		int tracked = hits(store).size();

		store.findViewById(IdRes.imageButton_noads).performClick();
		assertEquals("Not enough coins !\n\nComplete an offer to earn more.", ShadowToast.getTextOfLatestToast());
		assertEquals("599", text(store, IdRes.textView_yourcoins));
		assertEquals(DrawableRes.icon_buy_200x100_buy_100x50, image(store, IdRes.imageButton_noads));
		assertEquals(tracked, hits(store).size());
		// Pausing gives the store its chance to save; the flag and spent total must still be
		// untouched afterwards.
		c.pause();
		assertFalse(AdjustSettings.getNoAdsFlag(ctx, false));
		// The -1 default tells an absent value apart from a stored spend of 0.
		assertEquals(0, AdjustSettings.getSpentTapjoyBalance(ctx, -1));
	}

	@Test
	public void offerPointsAreStoredAndToastedOnlyWhenTheTotalRises() {
		// The store saves this reported total as the earned total when it sets up.
		TapjoyConnect.setTapPoints(150);
		ActivityController<UtilityStoreActivity> c = Robolectric.buildActivity(UtilityStoreActivity.class).setup();
		UtilityStoreActivity store = c.get();
		assertEquals("150", text(store, IdRes.textView_yourcoins));
		assertEquals(150, AdjustSettings.getTapjoyBalance(ctx, 0));
		assertEquals(2, ShadowToast.shownToastCount()); // the earned-points report, then awardCoins
		assertEquals("Congratulations !\n\nYou have earned 150", ShadowToast.getTextOfLatestToast());
		Map<String, String> hit = hits(store).get(hits(store).size() - 1);
		assertEquals("Earned", hit.get("action"));
		// The earned event carries the rise, here 150 - 0.
		assertEquals("150", hit.get("value"));

		store.findViewById(IdRes.button_completeoffer).performClick();
		// One click on complete-offer opens the offer list once.
		assertEquals(1, TapjoyConnect.getTapjoyConnectInstance().getOffersShownCount());

		// a lower total from the offer service leaves the stored total as it was
		TapjoyConnect.setTapPoints(100);
		c.pause().resume();
		assertEquals("150", text(store, IdRes.textView_yourcoins));
		// Still two toasts: the lower total produced no report.
		assertEquals(2, ShadowToast.shownToastCount());
		TapjoyConnect.setTapPoints(200);
		c.pause().resume();
		assertEquals("200", text(store, IdRes.textView_yourcoins));
		// The rise 200 - 150 = 50 is reported as new earnings.
		assertEquals("Congratulations !\n\nYou have earned 50", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void boughtRecordingTimeLengthensRecordAndLive() {
		ActivityController<PrimaryActivity> primary = Robolectric.buildActivity(PrimaryActivity.class).setup();
		// Base recording length in milliseconds before any purchase.
		assertEquals(20000L, (long) ReflectionHelpers.getStaticField(PrimaryActivity.class, "recordDuration"));

		// 700 points cover the 400 and 300 prices of both extensions exactly.
		TapjoyConnect.setTapPoints(700);
		// Paused so that the later resume makes the primary screen read the purchases again.
		primary.pause();
		ActivityController<UtilityStoreActivity> store = Robolectric.buildActivity(UtilityStoreActivity.class).setup();
		store.get().findViewById(IdRes.imageButton_record300sec).performClick();
		store.get().findViewById(IdRes.imageButton_record60sec).performClick();
		store.pause().stop();
		primary.resume();

		// 20000 + 300000 (five minutes) + 60000 (one minute) = 380000 ms.
		assertEquals(380000L, (long) ReflectionHelpers.getStaticField(PrimaryActivity.class, "recordDuration"));
		assertEquals(70000L, (long) ReflectionHelpers.getStaticField(PrimaryActivity.class, "liveDuration"));
	}

	@Test
	public void coinViewRunsItsFramesWhenShown() {
		UtilityStoreActivity store = Robolectric.buildActivity(UtilityStoreActivity.class).setup().get();
		UtilityStoreAnimatedView coin = store.findViewById(IdRes.animate_coin_view);
		UtilityStoreAnimatedView.showCoinView(store);
		assertEquals(View.VISIBLE, coin.getVisibility());
		// Idling runs layout and posted work, so the view has a size before a bitmap of that size
		// is made.
		shadowOf(Looper.getMainLooper()).idle();
		Canvas canvas = new Canvas(Bitmap.createBitmap(coin.getWidth(), coin.getHeight(), Bitmap.Config.ARGB_8888));

		// The handler the view posts its frame task to, read so each frame's scheduling can be
		// checked.
		Handler next = ReflectionHelpers.getField(coin, "handler");
		int frames = 0;
		boolean bounced = false;
		float lastX = -1;
		float lastY = -1;
		// The 200-frame cap at 33 ms per step allows about 6.6 s of animation before the test
		// gives up.
		while (coin.getVisibility() == View.VISIBLE && frames < 200) {
			coin.draw(canvas);
			frames++;
			// each frame schedules the next one until the view hides itself
			assertEquals(coin.getVisibility() == View.VISIBLE, next.hasCallbacks((Runnable) ReflectionHelpers.getField(coin, "frameTask")));
			// The coin moves right or stays, never back.
			assertTrue(coin.x >= lastX);
			// A y smaller than the previous frame's means the coin moved up at least once.
			bounced |= coin.y < lastY;
			lastX = coin.x;
			lastY = coin.y;
			// Advancing the main looper by 33 ms runs the frame task that draw scheduled.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		}
		assertTrue(bounced);
		// The loop ended because the view hid itself, not because of the cap.
		assertTrue(frames < 200);
		assertEquals(View.GONE, coin.getVisibility());
	}

	@Test
	public void megaphonePlaysTheMicrophoneLowerUntilUnlockOpensHelpOnceAndTheBuyPage() throws Exception {
		AdjustSettings.setDeeperVoice(ctx, 0.5f);
		// Recording at 16000 Hz matches the rate the microphone source below generates its tone
		// at.
		AudioPrefs.setSampleRate(ctx, 16000);
		// the microphone hears a 1000 Hz tone without end; the speaker's bytes are kept
		int[] at = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
				for (int i = off; i < off + len; i += 2) {
					// Sample n of a 1000 Hz sine at 16000 samples per second with amplitude 8000,
					// so one cycle spans 16 samples.
					short s = (short) (8000 * Math.sin(2 * Math.PI * 1000 * at[0]++ / 16000));
					// 16-bit little-endian PCM: low byte first, then high byte.
					b[i] = (byte) s;
					b[i + 1] = (byte) (s >> 8);
				}
				// Reporting the whole requested length means every read is full.
				return len;
			}
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Every buffer written to an AudioTrack is appended here, so out holds all played PCM.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> out.write(data, 0, data.length));
		ActivityController<MegaphoneActivity> c = Robolectric.buildActivity(MegaphoneActivity.class).setup();
		MegaphoneActivity m = c.get();
		assertEquals(HelpViewFlipperActivity.class.getName(), started(m));
		// The help that opens on launch is given the megaphone's help layout.
		assertEquals(LayoutRes.activity_help_view_flipper_megaphone, (int) ReflectionHelpers.getStaticField(HelpViewFlipperActivity.class, "layoutId"));
		View overlay = m.findViewById(IdRes.layout_dimScreenOverlay);
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(DrawableRes.icon1_megaphone2_off_139x88, image(m, IdRes.imageButton_megaphone));

		m.findViewById(IdRes.imageButton_megaphone).performClick();
		assertEquals("Megaphone is now ON\n\nUnlock to stop", ShadowToast.getTextOfLatestToast());
		assertEquals(DrawableRes.icon1_megaphone2_on_139x88, image(m, IdRes.imageButton_megaphone));
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// A false idle flag means the audio engine is running.
		assertFalse((boolean) ReflectionHelpers.getStaticField(AudioEngine.class, "idle"));
		// Audio runs on another thread, so the test polls up to 400 × 5 ms = 2 s for 64000 bytes,
		// which is 32000 samples or 2 s at 16000 Hz.
		for (int i = 0; i < 400 && out.size() < 64000; i++) {
			Thread.sleep(5);
		}

		m.findViewById(IdRes.imageButton_unlock1).performClick();
		assertEquals("Stopping", ShadowToast.getTextOfLatestToast());
		// Bytes played up to the stop, compared below to show no more arrive.
		int played = out.size();
		// at the stored deeper voice (rate 0.5) the tone comes out at 500 Hz
		ShortBuffer pcm = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		int rises = 0;
		for (int i = 1; i < pcm.limit(); i++) {
			// Counts each negative-to-nonnegative crossing, one per cycle of the tone.
			rises += pcm.get(i - 1) < 0 && pcm.get(i) >= 0 ? 1 : 0;
		}
		// Frequency = rises × 16000 / samples; e.g. 1000 rises in 32000 samples gives 500 Hz, with
		// 25 Hz either way allowed.
		assertEquals(500, rises * 16000.0 / pcm.limit(), 25);
		Thread.sleep(50);
		// After 50 ms the byte count is unchanged, so playback stopped at unlock.
		assertEquals(played, out.size());
		assertEquals(DrawableRes.icon1_megaphone2_off_139x88, image(m, IdRes.imageButton_megaphone));
		assertEquals(View.GONE, overlay.getVisibility());
		assertTrue((boolean) ReflectionHelpers.getStaticField(AudioEngine.class, "idle"));

		// the settings survive pause and resume; the help does not come again by itself
		c.pause().resume();
		// The launch-time help intent was taken off the queue above, so null means the resume
		// started nothing new.
		assertNull(started(m));
		assertEquals(0.5f, AdjustSettings.getDeeperVoice(ctx, 0), 0);
		// The rate set through AudioPrefs reads back through AdjustSettings, so both use the same
		// stored value.
		assertEquals(16000, AdjustSettings.getSampleRate(ctx, 0));
		m.findViewById(IdRes.button_help).performClick();
		assertEquals(HelpViewFlipperActivity.class.getName(), started(m));
		m.findViewById(IdRes.button_buy).performClick();
		Intent web = shadowOf(m).getNextStartedActivity();
		// The buy button opens its web page with a VIEW intent.
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.amazon.com", web.getDataString());
	}

	/** A device whose AudioRecord accepts no sample rate. */
	@Implements(AudioRecord.class)
	public static class NoRateWorks {
		/**
		 * Returning 0 as the minimum buffer size for every rate, channel layout and format makes
		 * each rate the megaphone tries unusable.
		 */
		@Implementation
		protected static int native_get_min_buff_size(int rate, int channels, int format) {
			return 0;
		}
	}

	@Test
	@Config(shadows = NoRateWorks.class)
	public void megaphoneSaysSoAndStaysUsableWhenNoSampleRateWorks() {
		// With -1 stored the megaphone looks for a rate itself, which the toast below reports
		// failing.
		AudioPrefs.setSampleRate(ctx, -1);
		MegaphoneActivity m = Robolectric.buildActivity(MegaphoneActivity.class).setup().get();
		m.findViewById(IdRes.imageButton_megaphone).performClick();
		assertEquals("Unable to automatically find a sample rate that works for recording audio on this device", ShadowToast.getTextOfLatestToast());
		// Unlock still turns the button off, and a second press turns it on again, so the failed
		// start leaves the screen usable.
		m.findViewById(IdRes.imageButton_unlock1).performClick();
		assertEquals(DrawableRes.icon1_megaphone2_off_139x88, image(m, IdRes.imageButton_megaphone));
		m.findViewById(IdRes.imageButton_megaphone).performClick();
		assertEquals(DrawableRes.icon1_megaphone2_on_139x88, image(m, IdRes.imageButton_megaphone));
	}

	@Test
	public void deviceKeyCodecRoundTripsAndRefusesAValueFromAnotherDevice() {
		useDeviceId("1234abcd5678");
		// Zero, one, a typical balance, a negative and a large value must each decode back
		// unchanged with the same third argument, 3.
		for (long v : new long[] {0, 1, 700, -5, 123456789L}) {
			assertEquals(v, DeviceKeyCodec.decode(ctx, DeviceKeyCodec.encode(ctx, v, 3), 3));
		}
		// With nothing stored, the getter returns the given default, 42.
		assertEquals(42, AdjustSettings.getTapjoyBalance(ctx, 42));
		AdjustSettings.setTapjoyBalance(ctx, 700);
		assertEquals(700, AdjustSettings.getTapjoyBalance(ctx, 0));

		// Only the last character of the device id changes, yet the saved balance no longer
		// decodes: the getter returns 0 and toasts.
		useDeviceId("1234abcd5679");
		assertEquals(0, AdjustSettings.getTapjoyBalance(ctx, 0));
		assertEquals("Invalid food value", ShadowToast.getTextOfLatestToast());
	}

	private void useDeviceId(String id) {
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, id);
		// Clearing the flag makes DeviceKeyCodec read the device id again on its next use instead
		// of keeping the earlier one.
		ReflectionHelpers.setStaticField(DeviceKeyCodec.class, "deviceIdLoaded", false);
	}
}
