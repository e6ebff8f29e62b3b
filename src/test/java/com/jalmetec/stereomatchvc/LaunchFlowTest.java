/*
 * Drives the app's launch path under Robolectric: the launch activity with its EULA dialog and
 * agree or disagree buttons, the primary screen, the help flipper screens and the rating prompt.
 * Each test checks what a step starts, shows or stores. Launch state lives in static flags, so
 * newProcess clears them before each test and again wherever a test simulates a later launch.
 * Anything that must outlive a launch, such as the rater and EULA preferences, is written to
 * SharedPreferences beforehand. Timed help behaviour is checked by advancing the paused main
 * looper's clock with idle.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.appbrain.AppBrain;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
	/**
	 * One day in milliseconds (86,400,000); storeLaunches subtracts ten of these to backdate the
	 * first launch.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** The app keeps its launch state in statics: start each test (and each later launch) as a new process. */
	@Before
	public void newProcess() {
		// Each flag is written reflectively, so renaming one of these fields in the app makes
		// every test fail here with an AssertionError rather than silently keeping old state.
		setStatic(MainActivity.class, "launchChecked", false);
		setStatic(AppRater.class, "initialized", false);
		setStatic(PrimaryActivity.class, "startHelpShown", false);
		setStatic(PrimaryActivity.class, "exitHelpShown", false);
		// AppBrain settings set by one test must not reach a launch in another.
		AppBrain.reset();
	}

	@Test
	public void firstLaunchShowsStartHelpOnceAndExitHelpOnFirstBack() throws Exception {
		// First launch: the EULA dialog is answered before the agree button, and PrimaryActivity
		// is built from the very intent MainActivity started.
		MainActivity main = launch();
		answerEula(DialogInterface.BUTTON_POSITIVE);
		main.findViewById(IdRes.button_agree).performClick();
		ActivityController<PrimaryActivity> primary = Robolectric.buildActivity(PrimaryActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();

		// The first primary screen opens the start help itself, and it begins on page 1 of 4.
		HelpViewFlipperActivity startHelp = openHelp(primary.get());
		assertEquals("Swipe left-right  1/4", title(startHelp));
		// Nine seconds of looper time is enough for the start help to close on its own.
		idle(9000);
		assertTrue(startHelp.isFinishing());
		// Returning to the primary screen must not open the start help a second time in the same
		// process.
		primary.pause().resume();
		assertNull(shadowOf(primary.get()).getNextStartedActivity());

		// The first back press does not close the screen; it opens the exit help instead, which
		// closes after three seconds, and on resume the primary screen finishes.
		primary.get().onBackPressed();
		assertFalse(primary.get().isFinishing());
		HelpViewFlipperActivity exitHelp = openHelp(primary.get());
		idle(3000);
		assertTrue(exitHelp.isFinishing());
		primary.pause().resume();
		assertTrue(primary.get().isFinishing());
		// Nothing stays behind PrimaryActivity: the start screen leaves the back stack once left.
		assertTrue((main.getPackageManager().getActivityInfo(main.getComponentName(), 0).flags
				& ActivityInfo.FLAG_NO_HISTORY) != 0);
	}

	@Test
	public void aPredelayFactorSavedInAnEarlierRunIsTheOneShown() {
		// No test of this class sets the factor, so the process starts with nothing loaded.
		AdjustSettings.setPredelayFactor(RuntimeEnvironment.getApplication(), 1.5f);
		// The value is saved before the activity is set up, so it has to be read back during
		// creation to appear in the display.
		PrimaryActivity primary = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		primary.showMenu(MenuItem.PREDELAYFACTOR);
		assertEquals("1.5", primary.displayView.getText().toString());
	}

	@Test
	public void eulaAcceptIsStoredSoALaterLaunchGoesStraightToPrimary() {
		MainActivity first = launch();
		AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
		answerEula(DialogInterface.BUTTON_POSITIVE);
		assertFalse(eula.isShowing());
		// Acceptance lives under this preference file and key; changing either in the app breaks
		// this assertion and makes accepted users see the EULA again.
		assertTrue(first.getSharedPreferences("banetalk_simpleeula", 0).getBoolean("eula_1", false));

		// Simulates a relaunch: statics are cleared, and the dialog record is reset so a null
		// latest dialog proves no EULA was shown.
		newProcess();
		ShadowDialog.reset();
		MainActivity later = launch();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(PrimaryActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		// On this later launch the primary screen opens no start help, and the first back press
		// closes it without the exit help.
		ActivityController<PrimaryActivity> primary = Robolectric.buildActivity(PrimaryActivity.class).setup();
		assertNull(shadowOf(primary.get()).getNextStartedActivity());
		primary.get().onBackPressed();
		assertTrue(primary.get().isFinishing());
	}

	@Test
	public void eulaCancelAndDisagreeCloseTheLaunchActivity() {
		MainActivity cancelled = launch();
		// Cancelling the EULA finishes the launch activity and leaves the acceptance key absent,
		// not false.
		answerEula(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(cancelled.isFinishing());
		assertFalse(cancelled.getSharedPreferences("banetalk_simpleeula", 0).contains("eula_1"));

		newProcess();
		// The rater preferences written by the first launch are cleared so the second launch
		// starts from the same empty state.
		rater().edit().clear().commit();
		MainActivity declined = launch();
		// Disagreeing shows the response text, finishes the activity and starts nothing.
		declined.findViewById(IdRes.button_disagree).performClick();
		assertEquals(declined.getString(StringResources.disagree_response_string),
				((TextView) declined.findViewById(IdRes.main_text)).getText().toString());
		assertTrue(declined.isFinishing());
		assertNull(shadowOf(declined).getNextStartedActivity());
	}

	@Test
	public void agreementTextComesFromTheMotdSettingForOlderVersions() {
		// With a version threshold of 2, the launch shows the message text in place of the
		// agreement, with its HTML markup rendered rather than shown as tags.
		AppBrain.setSetting("key_909_motd_olderthan_versioncode", "2");
		AppBrain.setSetting("key_909_motd_olderthan_messagetext", "Please <b>update</b> the app");
		MainActivity main = launch();
		assertEquals("Please update the app", ((TextView) main.findViewById(IdRes.main_text)).getText().toString());
	}

	@Test
	public void launchGuardClosesOnlyALauncherStartOnTopOfARunningTask() {
		ActivityController<MainActivity> onTop = Robolectric.buildActivity(MainActivity.class, launcherIntent());
		// The task-root flag is set before setup so onCreate already sees a start on top of a
		// running task.
		shadowOf(onTop.get()).setIsTaskRoot(false);
		MainActivity guarded = onTop.setup().get();
		// A launcher start in that case finishes before any layout is set and before a launch is
		// counted.
		assertTrue(guarded.isFinishing());
		assertNull(guarded.findViewById(IdRes.main_text));
		assertFalse(rater().contains("launch_count"));

		// Without the MAIN/LAUNCHER intent, the same non-root start proceeds normally and is
		// counted as launch 1.
		ActivityController<MainActivity> inApp = Robolectric.buildActivity(MainActivity.class);
		shadowOf(inApp.get()).setIsTaskRoot(false);
		assertFalse(inApp.setup().get().isFinishing());
		assertEquals(1L, rater().getLong("launch_count", 0));
	}

	@Test
	public void dueRatingDialogLoveItOpensStorePageAndDefers() {
		// Four stored launches with a threshold of 5 and no day threshold: this launch is the
		// fifth, so the rating dialog is due.
		storeLaunches(4, 0, 5);
		MainActivity main = launch();
		Dialog rating = ShadowDialog.getLatestDialog();
		// The rating prompt is a plain Dialog, so its buttons are found by text through button()
		// rather than by AlertDialog button ids.
		assertFalse(rating instanceof AlertDialog);
		assertTrue(rating.isShowing());
		assertTrue(((TextView) main.findViewById(IdRes.main_text)).getText().length() > 0);

		button(rating, "I love it !").performClick();
		assertFalse(rating.isShowing());
		assertEquals("market://details?id=com.jalmetec.stereomatchvc",
				shadowOf(main).getNextStartedActivity().getDataString());
		// Deferring adds 3 days and 7 launches to the stored thresholds: 0 days and 5 launches
		// become 3 and 12.
		assertDeferred(3, 12);
	}

	@Test
	public void needsWorkDefersAndEmailsRemindOnlyDefers() {
		storeLaunches(4, 0, 5);
		MainActivity main = launch();
		button(ShadowDialog.getLatestDialog(), "Needs work !").performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(main.getString(StringResources.email_needswork_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertDeferred(3, 12);

		// Count 11 makes this launch the 12th, meeting the launch threshold left by the first
		// deferral, and ten days have passed against its 3-day threshold.
		rater().edit().putLong("launch_count", 11).commit();
		newProcess();
		main = launch();
		button(ShadowDialog.getLatestDialog(), main.getString(StringResources.apprater_remind_string)).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		// Remind starts nothing and defers by the same step: 3 and 12 become 6 and 19.
		assertDeferred(6, 19);
	}

	@Test
	public void ratingIsNotDueBeforeItsLaunchCountOrDaysOrAfterNeverAgain() {
		storeLaunches(3, 0, 5); // 4th launch of 5
		assertFalse(AppRater.showRatingIfDue(ctx()));
		storeLaunches(9, 11, 5); // day 10 of 11
		assertFalse(AppRater.showRatingIfDue(ctx()));
		storeLaunches(9, 0, 5);
		rater().edit().putBoolean("ratings_dialog_dont_show_again", true).commit();
		assertFalse(AppRater.showRatingIfDue(ctx()));
		storeLaunches(9, 0, 5); // an update restarts the count
		// A stored version code of 0 no longer matches, so the check resets the count and counts
		// itself as launch 1, which is not due.
		rater().edit().putInt("versioncode", 0).commit();
		assertFalse(AppRater.showRatingIfDue(ctx()));
		assertEquals(1L, rater().getLong("launch_count", 0));
	}

	@Test
	public void helpPagesSwipeWithTheirAnimationsAndBackCloses() {
		// The help activity is built without the started intent, so the layout chosen by showHelp
		// must reach it through state outside that intent.
		HelpLauncher.showHelp(Robolectric.setupActivity(Activity.class), LayoutRes.activity_help_view_flipper_overview1);
		HelpViewFlipperActivity help = Robolectric.buildActivity(HelpViewFlipperActivity.class).setup().get();
		ViewFlipper flipper = help.findViewById(IdRes.view_flipper);
		assertEquals("Swipe left-right  1/4", title(help));

		// A swipe from x 300 to x 100 moves forward; the new page slides in from the right (1)
		// while the old one leaves to the left (-1).
		swipe(help, 300, 100);
		assertEquals("Swipe left-right  2/4", title(help));
		assertSlide(flipper, 1f, -1f);
		// The opposite swipe moves back with the mirrored animation values.
		swipe(help, 100, 300);
		assertEquals("Swipe left-right  1/4", title(help));
		assertSlide(flipper, -1f, 1f);
		// Swiping back on the first page does not wrap around to the last page.
		swipe(help, 100, 300);
		assertEquals(0, flipper.getDisplayedChild());

		help.onBackPressed();
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpAutoAdvancesEveryThreeSecondsAndShowsTheLastPageUnlessBlockFinish() {
		HelpLauncher.showHelp(Robolectric.setupActivity(Activity.class), LayoutRes.activity_help_view_flipper_overview1);
		HelpViewFlipperActivity open = Robolectric.buildActivity(HelpViewFlipperActivity.class).setup().get();
		// The first advance fires at exactly 3000 ms: at 2900 ms the first page still shows, and
		// 100 ms more reaches page 2.
		idle(2900);
		assertEquals("Swipe left-right  1/4", title(open));
		idle(100);
		assertEquals("Swipe left-right  2/4", title(open));
		// At 9000 ms in total the last page shows and the plain help stays open.
		idle(6000);
		assertEquals("Swipe left-right  4/4", title(open));
		assertFalse(open.isFinishing());

		HelpLauncher.showHelpWithOptions(open, LayoutRes.activity_help_view_flipper_onexit1);
		HelpViewFlipperActivity locked = Robolectric.buildActivity(HelpViewFlipperActivity.class).setup().get();
		// With these options, both the swipe and the back press are ignored, and the help closes
		// itself after three seconds.
		swipe(locked, 300, 100);
		locked.onBackPressed();
		assertEquals("Swipe left-right  1/2", title(locked));
		assertFalse(locked.isFinishing());
		idle(3000);
		assertTrue(locked.isFinishing());
	}

	@Test
	public void everyHelpLayoutTheAppOpensHasATitleAndPages() {
		Activity host = Robolectric.setupActivity(Activity.class);
		for (int layout : new int[] { LayoutRes.activity_help_view_flipper_appstart1, LayoutRes.activity_help_view_flipper_onexit1,
				LayoutRes.activity_help_view_flipper_overview1, LayoutRes.activity_help_view_flipper_megaphone,
				LayoutRes.activity_help_view_flipper_dummyinterstitial }) {
			HelpLauncher.showHelp(host, layout);
			HelpViewFlipperActivity help = Robolectric.buildActivity(HelpViewFlipperActivity.class).setup().get();
			int pages = ((ViewFlipper) help.findViewById(IdRes.view_flipper)).getChildCount();
			// Every layout must have at least two pages, and the title's page count must equal the
			// number of flipper children.
			assertTrue(pages >= 2);
			assertEquals("Swipe left-right  1/" + pages, title(help));
		}
	}

	private static MainActivity launch() {
		// Runs create, start and resume with a launcher intent, which is what the launch guard
		// looks for.
		return Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
	}

	private static void answerEula(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// A zero-length idle runs work the click posted, such as dismissing the dialog, without
		// advancing the clock.
		idle(0);
	}

	private static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	private static HelpViewFlipperActivity openHelp(Activity from) {
		// Consumes the next started intent and builds the help from it, so the intent's extras
		// reach the new activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(HelpViewFlipperActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HelpViewFlipperActivity.class, intent).setup().get();
	}

	private static String title(Activity help) {
		return ((TextView) help.findViewById(IdRes.view_flipper_title)).getText().toString();
	}

	private static void swipe(Activity activity, float fromX, float toX) {
		// Down and up come 100 ms apart at the same y; only x differs, so a fromX larger than toX
		// is a leftward swipe.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private static void assertSlide(ViewFlipper flipper, float inFrom, float outTo) {
		// getDeclaredField does not search superclasses, so these fields must be declared on the
		// animation's own runtime class.
		assertEquals(inFrom, field(flipper.getInAnimation(), "mFromXValue"), 0f);
		assertEquals(outTo, field(flipper.getOutAnimation(), "mToXValue"), 0f);
	}

	private static void idle(long millis) {
		// Advances the paused main looper's clock by the given time, running every task that falls
		// due on the way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Button button(Dialog dialog, String text) {
		// Searches only the direct children of the first child of the dialog's content view,
		// matching the exact button text.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (buttons.getChildAt(i) instanceof Button && text.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
				return (Button) buttons.getChildAt(i);
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** A user who has accepted the EULA and launched count times, first 10 days ago. */
	private void storeLaunches(long count, long days, long launches) {
		// Version code 1 keeps the stored count; the not-due test shows that storing 0 instead
		// restarts it.
		rater().edit().putInt("versioncode", 1).putLong("launch_count", count)
				.putLong("date_first_launch", System.currentTimeMillis() - 10 * DAY)
				.putLong("ratings_dialog_show_after_numdays", days)
				.putLong("ratings_dialog_show_after_numlaunches", launches).commit();
		// The EULA is marked accepted so the launch reaches the rating check instead of stopping
		// at the EULA dialog.
		ctx().getSharedPreferences("banetalk_simpleeula", 0).edit().putBoolean("eula_1", true).commit();
		// The statics are cleared so the next launch or check reads these values fresh.
		newProcess();
	}

	private static void assertDeferred(long days, long launches) {
		assertEquals(days, rater().getLong("ratings_dialog_show_after_numdays", 0));
		assertEquals(launches, rater().getLong("ratings_dialog_show_after_numlaunches", 0));
	}

	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences rater() {
		return ctx().getSharedPreferences("preffileapprater", 0);
	}

	private static float field(Object animation, String name) {
		try {
			Field f = animation.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.getFloat(animation);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void setStatic(Class<?> c, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			// A null target writes the static field; a missing name or a type mismatch becomes an
			// AssertionError.
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
