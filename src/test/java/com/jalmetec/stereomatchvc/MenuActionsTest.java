/*
 * Exercises the primary screen's touch menu under Robolectric. A tap is simulated by sending a
 * press to the centre of a TouchArea's relative bounds on displayView, then the resulting dialog,
 * toast, started intent, files or settings are checked. setUp marks the start help as already
 * shown, re-arms the soundboard volume hint, mounts external storage and builds a fresh
 * PrimaryActivity. A recording is faked by writing a few fixed bytes where the app keeps
 * record.wav, and fake apps are installed through the package manager shadow.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {
	/**
	 * Stands in as the recording's content; each copy the app makes is compared with it byte for
	 * byte.
	 */
	private static final byte[] TAKE = { 'R', 'I', 'F', 'F', 1, 2, 3 };
	/**
	 * Expected right after the package id in store links offered for apps that are not installed.
	 */
	private static final String REFERRER = "&referrer=utm_source%3Dinappbutton";
	private PrimaryActivity primary;

	@Before
	public void setUp() {
		// The start help would cover the first screen; the volume hint is shown once per process.
		ReflectionHelpers.setStaticField(PrimaryActivity.class, "startHelpShown", true);
		// Cleared so the volume hint appears on the first soundboard launch of every test.
		ReflectionHelpers.setStaticField(PrimaryActivity.class, "soundboardWarned", false);
		// Mounted by default; the storage test unmounts it itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		primary = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
	}

	private void touch(TouchArea zone) {
		// Bounds are fractions of the view's size, so the centre is scaled by its width and
		// height: left 0.2 and right 0.4 on a 500 px wide view give x = 150.
		float l = ReflectionHelpers.getField(zone, "left"), t = ReflectionHelpers.getField(zone, "top");
		float r = ReflectionHelpers.getField(zone, "right"), b = ReflectionHelpers.getField(zone, "bottom");
		TextView view = primary.displayView;
		// Only a press is sent, no release, so the screen must act on the press itself; idling
		// then runs whatever the press posted.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (l + r) / 2 * view.getWidth(), (t + b) / 2 * view.getHeight(), 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void openMenu() {
		touch(primary.menuButton);
		assertEquals(MenuItem.MENU, primary.currentMenu);
	}

	private static File record() throws Exception {
		// Written where the app looks for its recording, creating the parent folders and
		// overwriting any earlier take.
		File take = new File(AppHelper.getAppFilePath("record.wav"));
		take.getParentFile().mkdirs();
		Files.write(take.toPath(), TAKE);
		return take;
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started() {
		// Consumes the intent, so each call returns the next one, or null when nothing was
		// started.
		return shadowOf(primary).getNextStartedActivity();
	}

	/** The intent inside the chooser the next start opened. */
	private Intent chosen(String title) {
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private String text(int id) {
		return primary.getString(id);
	}

	/** Installs an app with a launcher activity, or one that views folders, on the host. */
	private static void install(String pkg, String label, String action, String category) {
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(category);
		// Folder-view filters also need the file scheme, since the folder is opened with a file
		// URI.
		if (Intent.ACTION_VIEW.equals(action))
			filter.addDataScheme("file");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private static void install(String pkg, String label) {
		install(pkg, label, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
	}

	@Test
	public void saveCopiesTheRecordingUnderTheNameFromTheDialog() throws Exception {
		record();
		openMenu();
		touch(primary.saveButton);

		// The name field is the first child of the dialog's custom view.
		EditText name = (EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
		// The suggested name is a dated timestamp made only of digits in a fixed pattern, ending
		// in .wav.
		assertTrue(name.getText().toString().matches("\\d{4}_\\d\\d_\\d\\d-\\d\\d_\\d\\d_\\d\\d\\.wav"));
		// Surrounding spaces are entered on purpose: the file is expected as mine.wav, so the name
		// is trimmed before saving.
		name.setText(" mine.wav ");
		press(DialogInterface.BUTTON_POSITIVE);

		assertArrayEquals(TAKE, Files.readAllBytes(new File(AppHelper.getBaneTalkDir(), "mine.wav").toPath()));
	}

	@Test
	public void saveRefusesAnExistingOrUnwritableNameWithItsMessage() throws Exception {
		record();
		File existing = new File(AppHelper.getBaneTalkDir(), "taken.wav");
		existing.getParentFile().mkdirs();
		Files.write(existing.toPath(), new byte[] { 9 });
		openMenu();

		touch(primary.saveButton);
		((EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0)).setText("taken.wav");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(text(StringResources.primary_usermsg_savefile_filealreadyexists), ShadowToast.getTextOfLatestToast());
		// The refusal leaves the existing file's single byte untouched.
		assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(existing.toPath()));

		touch(primary.saveButton);
		((EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0)).setText("no/such/folder.wav");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(text(StringResources.primary_usermsg_savefile_filenameinvalidchars), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AppHelper.getBaneTalkDir(), "no").exists());
	}

	@Test
	public void storageButtonsShowTheSdcardMessageWhenNothingIsMounted() throws Exception {
		record();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		openMenu();
		for (TouchArea zone : new TouchArea[] { primary.saveButton, primary.ringtoneButton, primary.folderButton, primary.shareButton, primary.emailButton }) {
			// Toasts are reset for each zone so every assertion sees only that zone's message.
			ShadowToast.reset();
			touch(zone);
			assertEquals(text(StringResources.primary_usermsg_sdcard_not_mounted_appneedsit), ShadowToast.getTextOfLatestToast());
		}
		// None of the storage buttons opens a dialog, starts an activity or creates the app folder
		// while storage is unmounted.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(started());
		assertFalse(new File(AppHelper.getBaneTalkDir()).exists());
	}

	@Test
	public void ringtoneOkCopiesInsertsTheMediaRowAndSetsTheDefault() throws Exception {
		// No media provider on the host: the resolver records the statements and numbers the rows.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		record();
		// The test creates the ringtone folder; the next test leaves it out to make the copy fail.
		File dest = new File(RingtoneUtils.getRingtoneDirectory(), "voiceappringtone.wav");
		dest.getParentFile().mkdirs();
		openMenu();
		touch(primary.ringtoneButton);
		assertEquals(text(StringResources.primary_usermsg_setringtone_message), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);

		assertArrayEquals(TAKE, Files.readAllBytes(dest.toPath()));
		ContentValues row = shadowOf(primary.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals(dest.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		String ringtone = Settings.System.getString(primary.getContentResolver(), Settings.System.RINGTONE);
		// The shadow resolver numbers the first inserted row 1, so the default becomes the insert
		// URI with /1 appended.
		assertEquals(shadowOf(primary.getContentResolver()).getInsertStatements().get(0).getUri() + "/1", ringtone);
		assertEquals(text(StringResources.primary_usermsg_setringtone_beenset), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringtoneThatCannotBeCopiedLeavesTheDefaultAlone() throws Exception {
		record();
		openMenu();
		touch(primary.ringtoneButton);
		press(DialogInterface.BUTTON_POSITIVE);

		// With no ringtone folder, the copy fails, so nothing is inserted and the default ringtone
		// stays unset.
		assertTrue(ShadowToast.showedToast(text(StringResources.primary_usermsg_savefile_errorcopying)));
		assertTrue(shadowOf(primary.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(Settings.System.getString(primary.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void folderOffersOIFileManagerThenOpensTheAppFolderInIt() {
		openMenu();
		touch(primary.folderButton);
		// With no file manager installed, the dialog's positive answer opens that app's store
		// page, closes the dialog and keeps the screen open.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=org.openintents.filemanager", started().getDataString());
		assertFalse(dialog().isShowing());
		assertFalse(primary.isFinishing());

		install("org.openintents.filemanager", "OI File Manager", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT);
		touch(primary.folderButton);
		// Once it is installed, the folder opens directly in that package, on the app's own
		// folder.
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("org.openintents.filemanager", view.getPackage());
		assertEquals(Uri.fromFile(new File(AppHelper.getAppDir())), view.getData());
		assertTrue(primary.isFinishing()); // the menu asks to close once the folder is open
	}

	@Test
	public void smsTwitterAndFacebookShareTheStorePage() {
		openMenu();
		// Each message must end with the app's web store link.
		String store = "https://play.google.com/store/apps/details?id=" + primary.getPackageName();
		touch(primary.smsButton);
		Intent sms = chosen(text(StringResources.smstextmessage_title));
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith(store));
		for (TouchArea zone : new TouchArea[] { primary.twitterButton, primary.facebookButton }) {
			touch(zone);
			Intent share = chosen(text(StringResources.twitterfacebooktextmessage_title));
			assertEquals("text/plain", share.getType());
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
		}
	}

	@Test
	public void shareAttachesTheRecordingOrAsksForOneFirst() throws Exception {
		openMenu();
		touch(primary.shareButton);
		// Without a recording, share only shows a toast and starts nothing.
		assertEquals(text(StringResources.primary_usermsg_record_something_first_before_play), ShadowToast.getTextOfLatestToast());
		assertNull(started());

		File take = record();
		touch(primary.shareButton);
		Intent share = chosen(text(StringResources.share_attach_audio_title));
		assertEquals("audio/wav", share.getType());
		assertEquals(Uri.fromFile(take), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void emailRecordingAttachesASavedCopy() throws Exception {
		record();
		openMenu();
		touch(primary.emailButton);
		Intent mail = chosen(text(StringResources.email_attach_audio_title));
		Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		File copy = new File(attached.getPath());
		// Email attaches a fresh copy in an emailed subfolder, not the recording itself.
		assertEquals(new File(AppHelper.getBaneTalkDir(), "emailed"), copy.getParentFile());
		assertTrue(copy.getName().startsWith("emailed_"));
		assertArrayEquals(TAKE, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void feedbackMailGoesToTheFeedbackAddressWithDeviceInfo() {
		openMenu();
		touch(primary.feedbackButton);
		Intent mail = chosen(text(StringResources.email_feedback_title));
		// Feedback goes to a single fixed address, attaches nothing, and its body carries the
		// app's package name.
		assertArrayEquals(new String[] { "voiceapp@exampleaudio.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(text(StringResources.email_feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App package: " + primary.getPackageName()));
	}

	@Test
	public void websiteAndGooglePlayButtonsOpenTheirPages() {
		openMenu();
		touch(primary.websiteButton);
		assertEquals("http://www.vendor.example/banetalk", started().getDataString());
		touch(primary.googlePlayButton);
		assertEquals("market://details?id=" + primary.getPackageName(), started().getDataString());
	}

	@Test
	public void appButtonsLaunchInstalledAppsOrOfferTheStorePageWithTheReferrer() {
		// These buttons are tapped without opening the menu, so they work from the first screen.
		touch(primary.appsButton);
		assertEquals("market://search?q=pub:ExampleAudio", started().getDataString());
		touch(primary.facebookLikeButton);
		assertEquals("http://www.vendor.example/", started().getDataString());

		install("com.jalmetec.darthtalk", "Darth");
		// An installed app is launched directly, with no dialog.
		touch(primary.darthBaneButton);
		assertEquals(new ComponentName("com.jalmetec.darthtalk", "com.jalmetec.darthtalk.Main"), started().getComponent());
		assertNull(ShadowDialog.getLatestDialog());

		touch(primary.amazingAudioButton);
		// An app that is not installed gets a dialog: declining closes it and starts nothing,
		// accepting opens its store page with the referrer.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(started());
		touch(primary.moreAppsButton);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(started().getDataString().startsWith("market://details?id=com.jalmetec.space.villain.talk" + REFERRER));
	}

	@Test
	public void soundboardButtonLaunchesTheStoredAppWithTheVolumeHintOnceElseOpensTheChooser() {
		install("org.example.board", "Board");
		AdjustSettings.setSoundboardAppPackageName(primary, "org.example.board", 0);
		touch(primary.soundboard1Button);
		assertEquals("org.example.board", started().getComponent().getPackageName());
		// The volume hint is shown only on the first soundboard launch; the second launch shows no
		// toast.
		assertEquals("Raise Volume for SoundBoard app", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		touch(primary.soundboard1Button);
		assertEquals("org.example.board", started().getComponent().getPackageName());
		assertEquals(0, ShadowToast.shownToastCount());

		// An empty slot opens the chooser instead, passing the zero-based slot index.
		touch(primary.soundboard2Button);
		Intent chooser = started();
		assertEquals(UtilityChooseAppActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals(1, chooser.getIntExtra("soundboardslot", -1));
	}

	@Test
	public void setSoundboardOpensTheChooserWhichListsAppsByNameAndStoresThePick() {
		install("org.example.zeta", "Zeta board");
		install("org.example.beta", "beta board");
		openMenu();
		touch(primary.soundboard2SetButton);
		Intent open = started();
		assertEquals(1, open.getIntExtra("soundboardslot", -1));

		UtilityChooseAppActivity chooser = Robolectric.buildActivity(UtilityChooseAppActivity.class, open).setup().get();
		ListView list = chooser.findViewById(IdRes.appslist);
		String[] shown = new String[list.getChildCount()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = ((TextView) list.getChildAt(i).findViewById(IdRes.apptitle)).getText().toString();
		// The app's own activities are listed with the installed ones; beta comes before Zeta, so
		// the order is not plain code-point order, which would put Zeta first.
		assertEquals(Arrays.asList("beta board", text(StringResources.title_activity_megaphone), text(StringResources.app_name), "Zeta board"), Arrays.asList(shown));

		// Row 3 is Zeta: its name and package go into slot 1 only, slot 0 stays empty, and the
		// chooser closes.
		shadowOf(list).performItemClick(3);
		assertEquals("Zeta board", AdjustSettings.getSoundboardAppName(chooser, null, 1));
		assertEquals("org.example.zeta", AdjustSettings.getSoundboardAppPackageName(chooser, null, 1));
		assertNull(AdjustSettings.getSoundboardAppPackageName(chooser, null, 0));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void soundboardScreenHighlightsTheStoredBoardAndStoresATap() {
		// The two background colours rows are expected to have, unmarked and marked.
		final int plain = -13998851, marked = -9595652;
		AdjustSettings.setSoundboardAppName(primary, UtilitySoundboardActivity.soundboardLabels[0], 0);
		UtilitySoundboardActivity screen = Robolectric.buildActivity(UtilitySoundboardActivity.class).setup().get();
		ListView list = screen.findViewById(IdRes.listView1);
		assertEquals(UtilitySoundboardActivity.soundboardLabels.length, list.getChildCount());
		// The highlight is checked only after a second of looper time, so it may be applied by
		// posted work.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(marked, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
		assertEquals(plain, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

		// A tap moves the highlight to the tapped row and stores that board's label and package in
		// slot 0.
		shadowOf(list).performItemClick(1);
		assertEquals(plain, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
		assertEquals(marked, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
		assertEquals(UtilitySoundboardActivity.soundboardLabels[1], AdjustSettings.getSoundboardAppName(screen, null, 0));
		assertEquals(UtilitySoundboardActivity.soundboardPackages[1], AdjustSettings.getSoundboardAppPackageName(screen, null, 0));
	}
}
