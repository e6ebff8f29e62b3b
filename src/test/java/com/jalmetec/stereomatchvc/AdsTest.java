/*
 * Drives the app's screens under Robolectric to check the interstitial rotation and its interval,
 * the app wall preload, the coin store's No ads purchase and the analytics calls. Tests build
 * PrimaryActivity and UtilityStoreActivity through ActivityController, tap Play twice to reach the
 * point after which an ad may come, and read what was started through
 * shadowOf(...).getNextStartedActivity(). The ad, offer and analytics classes expose switches and
 * counters that the tests set and read. The app keeps timing, preload and help state in statics,
 * so reset runs before each test, and reflection helpers reach private fields such as
 * lastShownTime.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appbrain.AppBrain;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Remote setting keys holding each full-screen provider's percentage weight, read by FlagStore
	 * and pickProvider.
	 */
	private static final String LEADBOLT = "key_930_fullscreenad_leadbolt_pct";
	private static final String APPBRAIN = "key_930_fullscreenad_appbrain_pct";
	private static final String ADMOB = "key_930_fullscreenad_admobinterstitial_pct";

	/** The app keeps its ad and help state in statics, shared by the tests of this class. */
	@Before
	public void reset() throws Exception {
		// The help screens count as already shown, so none of them turns up among the started
		// activities the tests inspect.
		setStatic(PrimaryActivity.class, "startHelpShown", true);
		setStatic(PrimaryActivity.class, "exitHelpShown", true);
		setStatic(PrimaryActivity.class, "announceChecked", false);
		PrimaryActivity.flurryBasic = false;
		PrimaryActivity.flurryTouch = false;
		setStatic(FullScreenAdManager.class, "adReady", false);
		// With 0, the first ready full-screen ad is due at once, as AdTimingHelper starts.
		setStatic(AdTimingHelper.class, "lastShownTime", 0L);
		// Drops any wall WebView left by an earlier test, so preloadedWebView finds the one this
		// test creates.
		UtilityShowUrlActivity.clearPreload();
		UtilityShowUrlActivity.endPreload();
		TapjoyConnect.setFullScreenAdReady(false);
		TapjoyConnect.setTapPoints(0);
		InterstitialAd.offline = false;
		AppBrain.reset();
		FlurryAgent.reset();
		GoogleAnalytics.reset();
		// StorageCheck.isSdCardMounted is true only in this state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void bannerStaysHiddenUntilItsAdLoadsAndFollowsTheActivity() {
		ActivityController<PrimaryActivity> c = Robolectric.buildActivity(PrimaryActivity.class).create();
		AdView ad = c.get().findViewById(IdRes.adView);
		assertEquals(View.GONE, ad.getVisibility());
		// create requested exactly one banner ad; running the looper delivers its load, and only
		// then does the banner show.
		assertEquals(1, ad.loadCount);
		idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The banner pauses, resumes and is destroyed along with the activity.
		c.start().resume().pause();
		assertTrue(ad.paused);
		c.resume();
		assertFalse(ad.paused);
		c.pause().stop().destroy();
		assertTrue(ad.destroyed);
	}

	@Test
	public void interstitialCountsDownThenShowsTheDummyOncePerInterval() throws Exception {
		PrimaryActivity a = primary().get();
		// The first five stops start nothing: a count-down runs before the first interstitial.
		for (int i = 0; i < 5; i++) {
			stopPlayback(a);
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		stopPlayback(a);
		assertEquals(HelpViewFlipperActivity.class.getName(), nextStarted(a));
		assertEquals(LayoutRes.activity_help_view_flipper_dummyinterstitial, getField(HelpViewFlipperActivity.class, null, "layoutId"));
		// A stop inside the interval starts nothing; moving adController's last shown time back by
		// one interval lets the next stop show the ad again.
		stopPlayback(a);
		assertNull(shadowOf(a).getNextStartedActivity());
		elapseInterval(AdController.class, getField(PrimaryActivity.class, a, "adController"));
		stopPlayback(a);
		assertEquals(HelpViewFlipperActivity.class.getName(), nextStarted(a));
		a.onBackPressed(); // leaving preloads an AppBrain ad
		assertEquals(1, AppBrain.preloadCount);
		assertTrue(a.isFinishing());
	}

	@Test
	public void appWallPreloadedByTheRotationShowsAndClosesOnBackAfterASecond() throws Exception {
		PrimaryActivity a = primary().get();
		for (int i = 0; i < 6; i++) {
			stopPlayback(a); // the dummy ad picks the next provider: the wall, 100 % by default
		}
		// The sixth stop started a hidden preload of the wall page; it counts as preloaded only
		// once onPageFinished runs, which the test calls itself.
		WebView web = preloadedWebView();
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("show_app_wall"));
		assertFalse(UtilityShowUrlActivity.isPreloaded());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(UtilityShowUrlActivity.isPreloaded());
		assertTrue(AppWallHelper.tryShowAppWall(a));
		// The first started activity is the dummy ad from the sixth stop; the next is the wall.
		nextStarted(a); // the dummy ad
		Intent intent = shadowOf(a).getNextStartedActivity();
		UtilityShowUrlActivity wall = Robolectric.buildActivity(UtilityShowUrlActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, wall.findViewById(IdRes.adWebView).getVisibility());
		// A back press within the first second is ignored; after the clock moves on by one second,
		// back closes the wall.
		wall.onBackPressed();
		assertFalse(wall.isFinishing());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		wall.onBackPressed();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void appWallDropsAFailedLoadClosesWhenNotReadyAndSendsStoreLinksOut() throws Exception {
		PrimaryActivity a = primary().get();
		assertFalse(AppWallHelper.tryShowAppWall(a));
		WebView web = preloadedWebView();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// After an error, UrlWebViewClient's failed flag makes the later onPageFinished return
		// early, so the preload stays not ready.
		client.onReceivedError(web, -2, "offline", "x");
		client.onPageFinished(web, "x");
		assertFalse(UtilityShowUrlActivity.isPreloaded());
		// A wall opened with nothing preloaded finishes at once.
		assertTrue(Robolectric.buildActivity(UtilityShowUrlActivity.class).setup().get().isFinishing());
		assertFalse(AppWallHelper.tryShowAppWall(a));
		// The failed WebView was discarded, so a new try builds another.
		assertNotSame(web, preloadedWebView());
		// http and https pages stay in the WebView; other schemes go out through ACTION_VIEW,
		// started from the client's own activity since no wall is open.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/next"));
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
		assertEquals("market://details?id=x", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void noAdsBoughtInTheStoreRemovesBannerInterstitialsAndTapjoyAd() {
		buyNoAds();
		PrimaryActivity a = primary().get();
		// With No ads bought, neither the banner nor the dummy banner button is in the layout.
		assertNull(a.findViewById(IdRes.adView));
		assertNull(a.findViewById(IdRes.imageButton_dummybannerad));
		handOnTapjoyAd();
		int shown = TapjoyConnect.getTapjoyConnectInstance().getFullScreenAdsShownCount();
		for (int i = 0; i < 7; i++) {
			stopPlayback(a);
		}
		// Seven stops start no dummy ad, and the ready Tapjoy ad stays unshown because
		// AdTimingHelper returns false once No ads is stored.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(shown, TapjoyConnect.getTapjoyConnectInstance().getFullScreenAdsShownCount());
	}

	@Test
	public void withNoAdsTheRotationShowsTheRemotelyWeightedProviders() throws Exception {
		buyNoAds();
		PrimaryActivity a = primary().get();
		// Leadbolt is weighted 0 and AppBrain 100, so the rotation can pick only AppBrain.
		AppBrain.setSetting(LEADBOLT, "0");
		AppBrain.setSetting(APPBRAIN, "100");
		AdController ads = new AdController(a);
		for (int i = 0; i < 6; i++) {
			assertFalse(ads.tryShowInterstitial(a)); // count-down, then nothing picked yet: AppBrain
		}
		AppBrain.setSetting(APPBRAIN, "0");
		AppBrain.setSetting(ADMOB, "100");
		assertTrue(ads.tryShowInterstitial(a)); // AppBrain shown; AdMob picked and requested
		assertEquals(1, AppBrain.showCount);
		// Within the interval nothing shows; after it the loaded AdMob ad shows, AppBrain's count
		// stays 1 and no activity is started.
		assertFalse(ads.tryShowInterstitial(a));
		elapseInterval(AdController.class, ads);
		assertTrue(ads.tryShowInterstitial(a));
		assertEquals(1, AppBrain.showCount);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void anInterstitialThatFailedToLoadIsRequestedAgain() {
		Activity a = Robolectric.setupActivity(Activity.class);
		InterstitialAdManager ads = new InterstitialAdManager(a);
		InterstitialAd.offline = true;
		// requestAd reports true even when the load will fail.
		assertTrue(ads.requestAd(a));
		assertFalse(ads.showIfLoaded(a, true)); // asks again, and fails again
		InterstitialAd.offline = false;
		assertFalse(ads.showIfLoaded(a, true)); // asks again, and loads
		// The third call finds the ad loaded by the second and shows it.
		assertTrue(ads.showIfLoaded(a, true));
	}

	@Test
	public void pickProviderWeighsThePercentagesClampedToZeroAndHundred() throws Exception {
		// With nothing set, the defaults, Leadbolt 100 and the others 0, always give Leadbolt.
		assertEquals(AdProvider.LEADBOLT, pick(null, null, null));
		assertEquals(AdProvider.NONE, pick("0", "0", "0"));
		// -50 is clamped to 0, which leaves AppBrain's 30 as the only weight; in the next line -1
		// becomes 0 and 500 becomes 100.
		assertEquals(AdProvider.APPBRAIN, pick("-50", "30", "0"));
		assertEquals(AdProvider.ADMOBINTERSTITIAL, pick("0", "-1", "500"));
		// 300 is clamped to 100, so Leadbolt and AppBrain share the draws evenly; share samples
		// 1000 picks with a 0.1 tolerance.
		assertEquals(0.5, share(AdProvider.LEADBOLT, "300", "100", "0"), 0.1);
		assertEquals(0.5, share(AdProvider.APPBRAIN, "0", "250", "100"), 0.1);
		assertEquals(0.5, share(AdProvider.ADMOBINTERSTITIAL, "100", "0", "400"), 0.1);
	}

	@Test
	public void flagStoreParsesRemoteSettingsAndKeepsDefaultsOnBadValues() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(100, FlagStore.getLeadboltPercent(c));
		AppBrain.setSetting(LEADBOLT, "40");
		assertEquals(40, FlagStore.getLeadboltPercent(c));
		AppBrain.setSetting(LEADBOLT, " 50");
		// A leading space fails the parse and the default of 100 is kept; "abc" likewise keeps
		// AppBrain's default of 0.
		assertEquals(100, FlagStore.getLeadboltPercent(c));
		AppBrain.setSetting(APPBRAIN, "abc");
		assertEquals(0, FlagStore.getAppBrainPercent(c));
		// An unset sale switch returns the caller's default; once set, "1" reads as off and " TRUE
		// " reads as on.
		assertTrue(FlagStore.getSale25Enabled(c, true));
		AppBrain.setSetting("key_930_sale_25pct_enable", "1");
		assertFalse(FlagStore.getSale25Enabled(c, true));
		AppBrain.setSetting("key_930_sale_50pct_enable", " TRUE ");
		assertTrue(FlagStore.getSale50Enabled(c, false));
		AppBrain.setSetting("key_909_upgrade_olderthan_versioncode", "1");
		assertFalse(FlagStore.shouldShowUpgrade(c)); // version code 1 is not older than 1
		AppBrain.setSetting("key_909_upgrade_olderthan_versioncode", "2");
		assertTrue(FlagStore.shouldShowUpgrade(c));
		// The message text is used only after its version-code gate is also set, here to 2.
		AppBrain.setSetting("key_909_motd_olderthan_messagetext", "news");
		assertEquals("hi", FlagStore.getMotdMessage(c, "hi"));
		AppBrain.setSetting("key_909_motd_olderthan_versioncode", "2");
		assertEquals("news", FlagStore.getMotdMessage(c, "hi"));
	}

	@Test
	public void tapjoyAdReadyIsHandedOnByTheStoreAndShownOncePerInterval() throws Exception {
		TapjoyConnect tc = TapjoyConnect.getTapjoyConnectInstance();
		PrimaryActivity a = primary().get();
		int shown = tc.getFullScreenAdsShownCount();
		stopPlayback(a);
		// With no ready ad a stop shows nothing.
		assertEquals(shown, tc.getFullScreenAdsShownCount());
		handOnTapjoyAd();
		assertTrue(FullScreenAdManager.isAdAvailable());
		stopPlayback(a);
		assertEquals(shown + 1, tc.getFullScreenAdsShownCount());
		// Showing uses up the ready ad; a second one handed on within the interval waits until the
		// interval passes.
		assertFalse(FullScreenAdManager.isAdAvailable());
		handOnTapjoyAd();
		stopPlayback(a);
		assertEquals(shown + 1, tc.getFullScreenAdsShownCount());
		// null because AdTimingHelper's lastShownTime is static.
		elapseInterval(AdTimingHelper.class, null);
		stopPlayback(a);
		assertEquals(shown + 2, tc.getFullScreenAdsShownCount());
	}

	@Test
	public void analyticsTrackEachActivityAndFlurryLogsOnlyWithBothRemoteFlags() {
		// The basic flag alone opens a Flurry session but logs no taps; with the touch flag as
		// well, the adjust tap is logged.
		AppBrain.setSetting("key_flurry_basic_flag", "true");
		ActivityController<PrimaryActivity> c = primary();
		assertEquals(1, FlurryAgent.sessions);
		c.get().onAdjustClick();
		assertTrue(FlurryAgent.events.isEmpty());
		c.pause().stop().destroy();
		// Destroying the screen ends its Flurry session.
		assertEquals(0, FlurryAgent.sessions);
		AppBrain.setSetting("key_flurry_touch_flag", "true");
		primary().get().onAdjustClick();
		assertEquals(Arrays.asList("adjust"), FlurryAgent.events);
		// Each of the two PrimaryActivity starts is reported, but only the first screen was
		// stopped.
		assertEquals(Arrays.asList(PrimaryActivity.class.getName(), PrimaryActivity.class.getName()), GoogleAnalytics.started);
		assertEquals(Arrays.asList(PrimaryActivity.class.getName()), GoogleAnalytics.stopped);
		MyApplication app = (MyApplication) c.get().getApplication();
		assertEquals(XmlResources.analytics_tracker, app.getTracker().configResId);
		assertSame(app.getTracker(), GoogleAnalytics.trackers.get(GoogleAnalytics.trackers.size() - 1));
		buyNoAds();
		// The purchase logs two hits: first a Tapjoy one, then NoAds, whose value is the 600-coin
		// price.
		assertEquals(Arrays.asList("Tapjoy", "NoAds"), labels(app.getTracker()));
		assertEquals("600", app.getTracker().hits.get(1).get("value"));
	}

	private static ActivityController<PrimaryActivity> primary() {
		// setup runs create, start and resume.
		return Robolectric.buildActivity(PrimaryActivity.class).setup();
	}

	/** Play, then tap Play again to stop: the tap after which an ad may come. */
	private static void stopPlayback(PrimaryActivity a) {
		// Registers the recording file as 1000 ms of media with no preparation delay, so Play can
		// start and stop it.
		Uri uri = Uri.parse("file://" + RecordingFiles.getRecordingFile(a, false).getAbsolutePath());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
		a.onPlayClick();
		a.onPlayClick();
	}

	/** Earns 600 points on the offer stand-in, then buys No ads with them in the store. */
	private static void buyNoAds() {
		// Exactly the No ads price; running the looper delivers the points total to the store
		// before the button is tapped.
		TapjoyConnect.setTapPoints(600);
		ActivityController<UtilityStoreActivity> store = Robolectric.buildActivity(UtilityStoreActivity.class).setup();
		idle();
		store.get().findViewById(IdRes.imageButton_noads).performClick();
		store.pause().stop().destroy();
		assertTrue(PurchaseState.isNoAdsPurchased(store.get()));
	}

	/** The stand-in gets a ready ad; the store screen, on resume, hears of it. */
	private static void handOnTapjoyAd() {
		TapjoyConnect.setFullScreenAdReady(true);
		// setup runs onResume, and the store screen is closed again right away.
		Robolectric.buildActivity(UtilityStoreActivity.class).setup().pause().stop().destroy();
	}

	private static WebView preloadedWebView() throws Exception {
		// preloadedView is a static holding the wall's layout; the WebView is found inside it.
		return ((View) getField(UtilityShowUrlActivity.class, null, "preloadedView")).findViewById(IdRes.adWebView);
	}

	private static AdProvider pick(String leadbolt, String appBrain, String admob) throws Exception {
		AppBrain.setSetting(LEADBOLT, leadbolt);
		AppBrain.setSetting(APPBRAIN, appBrain);
		AppBrain.setSetting(ADMOB, admob);
		// pickProvider is private and static, so it is invoked reflectively with a null receiver.
		Method m = AdController.class.getDeclaredMethod("pickProvider", Context.class);
		m.setAccessible(true);
		return (AdProvider) m.invoke(null, RuntimeEnvironment.getApplication());
	}

	private static double share(AdProvider p, String leadbolt, String appBrain, String admob) throws Exception {
		int n = 0;
		for (int i = 0; i < 1000; i++) {
			n += (pick(leadbolt, appBrain, admob) == p) ? 1 : 0;
		}
		// The fraction of 1000 picks that gave p, e.g. 500 hits give 0.5.
		return n / 1000.0;
	}

	private static List<String> labels(Tracker t) {
		List<String> l = new ArrayList<String>();
		for (Map<String, String> hit : t.hits) {
			l.add(hit.get("label"));
		}
		return l;
	}

	private static String nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Moves the last shown time back by one ad interval, as if that much time had passed. */
	private static void elapseInterval(Class<?> c, Object o) throws Exception {
		// o is null for AdTimingHelper's static field and the AdController instance otherwise.
		Field f = c.getDeclaredField("lastShownTime");
		f.setAccessible(true);
		f.setLong(o, f.getLong(o) - AdController.adIntervalMs);
	}

	private static Object getField(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static void idle() {
		// Runs every task already posted to the main looper, such as ad-load and points callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
